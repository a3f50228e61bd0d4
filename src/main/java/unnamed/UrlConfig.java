package unnamed;

import android.net.Uri;

import com.obraren.tool.network.ApiEndpoints;

/**
 * Addresses of the h5 pages that the settings open, on the app's h5 server (ApiEndpoints' setting). The paths are the
 * ones FrontendUrls names. The privacy and agreement addresses are app links whose htmlUrl parameter holds the page,
 * as UriRouter hands a link's parameters to the page it opens.
 */
public class UrlConfig {

    private static String h5(String path) {
        return ApiEndpoints.getH5Url(ApiEndpoints.isTest()) + path;
    }

    private static String pageLink(String path) {
        return new Uri.Builder().appendQueryParameter("htmlUrl", h5(path)).build().toString();
    }

    public static String getFeedbackUrl() {
        return h5("/huyi_frontend_service/common?funid=6&appid=1");
    }

    public static String getPrivacyPolicyUrl() {
        return pageLink("/scenead-frontend/qa/policy");
    }

    public static String getUserAgreementUrl() {
        return pageLink("/scenead-frontend/qa/agreement");
    }
}
