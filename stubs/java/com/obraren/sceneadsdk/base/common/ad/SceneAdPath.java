// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the entry path (id and name) that a page or ad was reached through.
package com.obraren.sceneadsdk.base.common.ad;

public class SceneAdPath {

    private final String pathId;
    private final String pathName;

    public SceneAdPath(String pathId, String pathName) {
        this.pathId = pathId;
        this.pathName = pathName;
    }

    public String getPathId() {
        return pathId;
    }

    public String getPathName() {
        return pathName;
    }
}
