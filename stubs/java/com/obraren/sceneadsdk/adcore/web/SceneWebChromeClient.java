// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// a WebChromeClient that hands file-chooser requests of the page to a listener.
package com.obraren.sceneadsdk.adcore.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SceneWebChromeClient extends WebChromeClient {

    public interface FileChooserListener {

        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    private final FileChooserListener listener;

    public SceneWebChromeClient(FileChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (listener == null) {
            return false;
        }
        listener.showFileChooserCallBack(filePathCallback);
        return true;
    }
}
