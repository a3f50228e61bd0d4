// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the lifecycle calls that the screen holding a web view passes on to it.
package com.obraren.sceneadsdk.adcore.web;

public interface WebPageController {

    void onResume();

    void onPause();

    /**
     * @return true when the page handles the back key itself
     */
    boolean onBackPress();
}
