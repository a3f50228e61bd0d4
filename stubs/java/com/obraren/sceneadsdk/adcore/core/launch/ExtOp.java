// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: the SDK's launcher,
// which opens the page that launch parameters (a JSON object) name. Here the first string value, looked up
// in order and into nested objects, that names a page is opened: a route path ("/group/name") through
// ARouter, an address with a scheme through the system (ACTION_VIEW). Parameters that name no page open nothing.
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;

import java.util.Iterator;

public final class ExtOp {

    private ExtOp() {
    }

    public static void launch(Context context, String launchParams) {
        if (TextUtils.isEmpty(launchParams)) {
            return;
        }
        try {
            String page = findPage(new JSONObject(launchParams));
            if (page == null) {
                return;
            }
            Context from = context != null ? context : Utils.getApp();
            if (page.startsWith("/")) {
                ARouter.getInstance().build(page).navigation(from);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
                if (from == Utils.getApp()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                from.startActivity(intent);
            }
        } catch (Exception ignored) {
            // not a JSON object, or nothing takes the page
        }
    }

    private static String findPage(JSONObject params) {
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            Object value = params.opt(keys.next());
            String page = null;
            if (value instanceof JSONObject) {
                page = findPage((JSONObject) value);
            } else if (value instanceof String && namesPage((String) value)) {
                page = (String) value;
            }
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    private static boolean namesPage(String value) {
        if (value.startsWith("/")) {
            return value.length() > 1;
        }
        return !TextUtils.isEmpty(Uri.parse(value).getScheme());
    }
}
