package com.obraren.sceneadsdk.base.common.ad;

/** Where in the app an SDK page or ad was opened from: scene (module) and page (position). */
public class SceneAdPath {
    private String sceneId;
    private String pageId;

    public SceneAdPath() {
    }

    public SceneAdPath(String sceneId, String pageId) {
        this.sceneId = sceneId;
        this.pageId = pageId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
