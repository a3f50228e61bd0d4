/*
 * Turns URIs and URL strings into page launches. handleLaunchUri packs selected query parameters
 * into a JSON payload for ExtOp.launch and may report an event. The navigate variants all funnel
 * into navigateWithCallbackAndContext, which copies the query parameters into an Intent for
 * CommonWebViewActivity, and startPage picks the context to start it from; navigateWithFlag goes
 * through an ARouter route instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.launch.ExtOp;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;

import java.util.Map;

import org.json.JSONException;

public class UriRouter {

	public static void handleLaunchUri(Uri uri) {
		Map<String, String> queryParameters = TextUtils.splitQueryParameters(uri);
		JSONObject pls = new JSONObject();
		// Three parameters are read under decoded keys; a missing one comes back null.
		String trackedParam = queryParameters.get(StringCodec.decode(""));
		String plainParam = queryParameters.get(StringCodec.decode(""));
		String jsonParam = queryParameters.get(StringCodec.decode(""));
		// The plain parameter is stored as is, even when it is absent.
		pls.put(StringCodec.decode(""), plainParam);
		if (!android.text.TextUtils.isEmpty(jsonParam)) {
			try {
				// Parsing nests the value as a JSON object rather than a string; if parsing fails,
				// the payload is launched without it.
				pls.put(StringCodec.decode(""), JSON.parseObject(jsonParam));
			} catch (com.alibaba.fastjson.JSONException e) {
				e.printStackTrace();
			}
		}
		// The launch uses the top activity and happens before the event report below, whether or
		// not that report runs.
		ExtOp.launch(ActivityUtils.getTopActivity(), pls.toString());

		// 参数存在时上报事件
		if (!android.text.TextUtils.isEmpty(trackedParam)) {
			try {
				org.json.JSONObject eventParams = new org.json.JSONObject();
				// These event parameters use org.json, whose put throws the checked JSONException
				// caught below.
				eventParams.put(StringCodec.decode(""), trackedParam);
				EventReporter.report(StringCodec.decode(""), eventParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static void navigate(Uri uri) {
		navigateWithCallbackAndContext(uri, null, null);
	}

	public static void navigateWithCallback(Uri uri, NavigationCallback callback) {
		navigateWithCallbackAndContext(uri, null, callback);
	}

	// The route of this and navigateWithParams is a blank hidden string; the page it opens takes a web page's
	// htmlUrl: the SDK's web page, opened by its class.
	public static void navigateWithCallbackAndContext(Uri uri, Context context, NavigationCallback callback) {
		Map<String, String> queryParameters = TextUtils.splitQueryParameters(uri);
		Intent intent = new Intent(AppContextHolder.getContext(), CommonWebViewActivity.class);
		if (queryParameters.size() > 0) {
			for (String key : queryParameters.keySet()) {
				String value = queryParameters.get(key);
				// Each parameter becomes a string extra; an empty query adds none and still opens
				// the page.
				intent.putExtra(key, value);
			}

		}
		startPage(context, intent);
	}

	private static void startPage(Context context, Intent intent) {
		// Prefers the given context, then the top activity, then the application context.
		Context from = context != null ? context : ActivityUtils.getTopActivity();
		if (from == null) {
			from = AppContextHolder.getContext();
			// An activity started from a context that is not an activity needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}

	public static void navigateWithContext(Uri uri, Context context) {
		navigateWithCallbackAndContext(uri, context, null);
	}

	public static void navigateUrl(String url) {
		navigateWithCallbackAndContext(Uri.parse(url), null, null);
	}

	public static void navigateUrlWithCallback(String url, NavigationCallback callback) {
		navigateWithCallbackAndContext(Uri.parse(url), null, callback);
	}

	public static void navigateUrlWithContext(String url, Context context) {
		navigateWithCallbackAndContext(Uri.parse(url), context, null);
	}

	public static void handleLaunchUrl(String url) {
		handleLaunchUri(Uri.parse(url));
	}

	public static void navigateWithFlag(String target) {
		// Builds a Postcard for a decoded route, with a false boolean and the target string as
		// extras.
		ARouter.getInstance()
				.build(StringCodec.decode(""))
				.withBoolean(StringCodec.decode(""), false)
				.withString(StringCodec.decode(""), target)
				.navigation();
	}

	public static void navigateWithParams(String target, String extra) {
		// A null context lets startPage fall back to the top activity or the application context;
		// target is passed as the page's HTML URL.
		startPage(null, new Intent(AppContextHolder.getContext(), CommonWebViewActivity.class)
				.putExtra(StringCodec.decode(""), extra)
				.putExtra(CommonWebViewActivity.KEY_HTML_URL, target));
	}
}
