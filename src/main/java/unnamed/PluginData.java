package unnamed;

/**
 * A named value carried by a {@link BasePluginItem} to the web pages.
 */
public class PluginData {

    private final String name;
    private final String value;

    public PluginData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
