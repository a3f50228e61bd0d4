/*
 * A mutable pair of a long timestamp and a label, with both a no-argument and a two-argument
 * constructor; a no-argument instance starts with 0 and null.
 */
package unnamed;

public class TimestampedLabel {

    private long timestamp;
    private String label;

    public TimestampedLabel() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TimestampedLabel(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }
}
