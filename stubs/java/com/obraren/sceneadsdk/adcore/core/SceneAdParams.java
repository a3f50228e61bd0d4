// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: the SDK's start
// parameters, with the members the app reads.
package com.obraren.sceneadsdk.adcore.core;

public class SceneAdParams {

    private final Class<?> mainActivityClass;
    private final boolean supportGroupPackages;

    public SceneAdParams(Class<?> mainActivityClass, boolean supportGroupPackages) {
        this.mainActivityClass = mainActivityClass;
        this.supportGroupPackages = supportGroupPackages;
    }

    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }
}
