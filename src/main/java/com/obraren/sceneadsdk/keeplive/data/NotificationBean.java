package com.obraren.sceneadsdk.keeplive.data;

/** The keep-alive notification bar's content: type 1 shows the user's coins, else a title, message, button and icon. */
public class NotificationBean {
    private NbarObject nbarObject;

    public NotificationBean() {
    }

    /** A plain notification with a title and a message that opens the app. */
    public NotificationBean(String title, String content) {
        nbarObject = new NbarObject();
        nbarObject.title = title;
        nbarObject.content = content;
    }

    public NbarObject getNbarObject() {
        return nbarObject;
    }

    public void setNbarObject(NbarObject nbarObject) {
        this.nbarObject = nbarObject;
    }

    public static class NbarObject {
        public int type;
        /** 1 opens the jump URL as SDK launch JSON, 2 hands it to the app, else the app opens */
        public int jumpType;
        public String jumpUrl;
        public String title;
        public String content;
        public String btnText;
        public String iconUrl;

        public int getType() {
            return type;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
