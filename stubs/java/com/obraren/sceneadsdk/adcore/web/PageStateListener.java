// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// listener for a web page's loading state.
package com.obraren.sceneadsdk.adcore.web;

public interface PageStateListener {

    void onComplete();

    void onProgress(int progress);

    void onReceivedTitle(String title);

    void onUrlLoading(String url);
}
