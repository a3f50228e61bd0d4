package unnamed;

import com.obraren.main.tab.bean.MainTabBean;
import com.obraren.tool.network.ApiClient;
import com.obraren.tool.network.ApiEndpoints;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;

/**
 * The home screen's bottom tabs, asked from the app's server.
 */
public class ModuleTabRepository {

    public static final String TABS_PATH = "/api/tabs";

    public static void request(IResponse<ArrayList<MainTabBean>> response) {
        ApiClient.get(ApiEndpoints.getUrl(TABS_PATH)).execute(response);
    }
}
