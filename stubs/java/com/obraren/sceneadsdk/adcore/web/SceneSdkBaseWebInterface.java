// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the SDK's JS interface object: the page calls these methods (on a binder thread); each call is passed
// to the WebPageHost on the main thread. It also downloads files that the page offers.
package com.obraren.sceneadsdk.adcore.web;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obraren.sceneadsdk.base.common.WebPageHost;

import java.util.UUID;

public class SceneSdkBaseWebInterface {

    private final Context context;
    private final String uniqueFlag = UUID.randomUUID().toString();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebPageHost host;

    public SceneSdkBaseWebInterface(Context context, WebView webView, WebPageHost host) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.host = host;
    }

    /**
     * @return the flag that tells this page's interface from the others
     */
    public String getUniqueFlag() {
        return uniqueFlag;
    }

    /**
     * Hands the file to the system's download manager.
     */
    public void downloadFile(String fileName, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (!TextUtils.isEmpty(fileName)) {
            request.setTitle(fileName);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        }
        manager.enqueue(request);
    }

    @JavascriptInterface
    public void close() {
        onHost(WebPageHost::close);
    }

    @JavascriptInterface
    public void enablePullToRefresh(boolean enable) {
        onHost(h -> h.enablePullToRefresh(enable));
    }

    @JavascriptInterface
    public void enableOnBackPressed(boolean enable) {
        onHost(h -> h.enableOnBackPressed(enable));
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(boolean enable) {
        onHost(h -> h.enableOnResumeOnPause(enable));
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(boolean enable) {
        onHost(h -> h.enableReloadWhenLogin(enable));
    }

    @JavascriptInterface
    public void pullToRefresh() {
        onHost(WebPageHost::pullToRefresh);
    }

    @JavascriptInterface
    public void refreshComplete() {
        onHost(WebPageHost::onRefreshComplete);
    }

    @JavascriptInterface
    public void reload() {
        onHost(WebPageHost::reload);
    }

    private interface HostCall {
        void run(WebPageHost host);
    }

    private void onHost(HostCall call) {
        handler.post(() -> {
            if (host != null) {
                call.run(host);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        host = null;
    }
}
