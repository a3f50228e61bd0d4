package unnamed;

import com.obraren.business.bean.WiFiCommonConfigBeans;
import com.obraren.business.bean.WiFiSwitchBean;
import com.obraren.tool.network.ApiClient;
import com.obraren.tool.network.ApiEndpoints;
import com.obraren.tool.network.response.IResponse;

/**
 * The app's switches and common config, asked from the app's server; the answer comes on the main
 * thread.
 */
public class ConfigRepository {

    public static final String SWITCH_PATH = "/api/config/switch";
    public static final String COMMON_CONFIG_PATH = "/api/config/common";

    public interface ConfigCallback<T> {
        void onSuccess(T data);

        void onFailure2();
    }

    private static final ConfigRepository INSTANCE = new ConfigRepository();

    public static ConfigRepository getInstance() {
        return INSTANCE;
    }

    public void fetchSwitchBean(ConfigCallback<WiFiSwitchBean> callback) {
        ApiClient.get(ApiEndpoints.getUrl(SWITCH_PATH)).execute(new IResponse<WiFiSwitchBean>() {
            @Override
            public void onSuccess(WiFiSwitchBean data) {
                deliver(callback, data);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure2();
            }
        });
    }

    public void fetchCommonConfig(ConfigCallback<WiFiCommonConfigBeans> callback) {
        ApiClient.get(ApiEndpoints.getUrl(COMMON_CONFIG_PATH)).execute(new IResponse<WiFiCommonConfigBeans>() {
            @Override
            public void onSuccess(WiFiCommonConfigBeans data) {
                deliver(callback, data);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure2();
            }
        });
    }

    private static <T> void deliver(ConfigCallback<T> callback, T data) {
        if (data == null) {
            callback.onFailure2();
        } else {
            callback.onSuccess(data);
        }
    }
}
