/*
 * Immutable key/value pair with an enabled flag; all three fields are set once in the constructor
 * and exposed only through getters, with no setters.
 */
package unnamed;

public class ConfigItem {

    private String key;
    private String value;
    private boolean enabled;

    public ConfigItem(String key, String value, boolean enabled) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
