/*
 * Plain mutable holder for one string, which is null until setValue is called.
 */
package unnamed;

public class StringHolder {

    String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
