package unnamed;

import android.net.Uri;

import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.tool.network.ApiEndpoints;

/**
 * Addresses of the h5 pages that the settings open: FrontendUrls' pages, on the app's h5 server (ApiEndpoints'
 * setting). The privacy and agreement addresses are app links whose htmlUrl parameter holds the page, as UriRouter
 * hands a link's parameters to the page it opens.
 */
public class UrlConfig {

    /** The path and query of a page, on the h5 server. */
    private static String onH5Server(String page) {
        Uri uri = Uri.parse(page.startsWith("http") ? page : "/" + page);
        String query = uri.getEncodedQuery();
        return ApiEndpoints.getH5Url(ApiEndpoints.isTest()) + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }

    private static String pageLink(String page) {
        return new Uri.Builder().appendQueryParameter(CommonWebViewActivity.KEY_HTML_URL, onH5Server(page)).build().toString();
    }

    public static String getFeedbackUrl() {
        return onH5Server(FrontendUrls.getFeedBackUrl);
    }

    public static String getPrivacyPolicyUrl() {
        return pageLink(FrontendUrls.policyUrl);
    }

    public static String getUserAgreementUrl() {
        return pageLink(FrontendUrls.privacyAgreementUrl);
    }
}
