package unnamed;

import android.text.TextUtils;

import com.obraren.business.bean.WiFiCommonConfigBeans;
import com.obraren.business.bean.WiFiSwitchBean;
import com.obraren.business.net.BusinessRequests;
import com.obraren.tool.network.response.IResponse;

/**
 * The app's switches and common config, asked from the app's server (BusinessRequests); the answer
 * comes on the main thread.
 */
public class ConfigRepository {

    public interface ConfigCallback<T> {
        void onSuccess(T data);

        void onFailure2();
    }

    private static final ConfigRepository INSTANCE = new ConfigRepository();

    public static ConfigRepository getInstance() {
        return INSTANCE;
    }

    /** A switch left at the server's default (no value) is on. */
    public static boolean isDefaultValue(String value) {
        return TextUtils.isEmpty(value);
    }

    public void fetchSwitchBean(final ConfigCallback<WiFiSwitchBean> callback) {
        BusinessRequests.fetchWifiSwitch(new IResponse<WiFiSwitchBean>() {
            @Override
            public void onSuccess(WiFiSwitchBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure2();
            }
        });
    }

    public void fetchCommonConfig(ConfigCallback<WiFiCommonConfigBeans> callback) {
        BusinessRequests.fetchWifiCommonConfig(new IResponse<WiFiCommonConfigBeans>() {
            @Override
            public void onSuccess(WiFiCommonConfigBeans data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure2();
            }
        });
    }
}
