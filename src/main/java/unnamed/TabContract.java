/*
 * Key names for a tab's id, name and URL columns.
 */
package unnamed;

public class TabContract {

    public interface Columns {

        String ID = "key_tab_id";

        String NAME = "key_tab_name";

        String URL = "key_tab_url";

    }

}
