package unnamed;

/**
 * Message for the open web pages: its type ("what") and the named value it carries.
 */
public class BasePluginItem {

    private final int what;
    private final PluginData data;

    public BasePluginItem(int what, PluginData data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public PluginData getData() {
        return data;
    }
}
