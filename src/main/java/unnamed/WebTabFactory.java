package unnamed;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.main.fragment.ErrorFragment;

/**
 * Builds a web tab: the routed web fragment showing the tab's url.
 */
public class WebTabFactory {

    public static final String WEB_FRAGMENT_PATH = "/web/CommonWebViewFragment";
    public static final String KEY_HTML_URL = "htmlUrl";

    public static Fragment create(String url, String title) {
        Object fragment = ARouter.getInstance().build(WEB_FRAGMENT_PATH)
                .withString(KEY_HTML_URL, url)
                .navigation();
        return fragment instanceof Fragment ? (Fragment) fragment : new ErrorFragment();
    }
}
