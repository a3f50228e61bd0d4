package unnamed;

import android.text.TextUtils;

import com.obraren.business.bean.WiFiSwitchBean;
import com.obraren.business.net.BusinessRequests;
import com.obraren.tool.network.response.IResponse;

/**
 * The app's switches from the server (BusinessRequests), handed to the caller's callback.
 */
public final class ConfigRepository {

    private static volatile ConfigRepository instance;

    public interface ConfigCallback<T> {
        void onSuccess(T data);

        void onFailure2();
    }

    private ConfigRepository() {
    }

    public static ConfigRepository getInstance() {
        if (instance == null) {
            synchronized (ConfigRepository.class) {
                if (instance == null) {
                    instance = new ConfigRepository();
                }
            }
        }
        return instance;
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
}
