// Stand-in for the Umeng analytics SDK (com.umeng.analytics), not served by any registry: keeps the page
// collection mode that the app sets.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    private static volatile PageMode pageMode = PageMode.LEGACY_AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }
}
