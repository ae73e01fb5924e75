package unnamed;

/**
 * 通知 id
 */
public final class NotificationIds {

    private NotificationIds() {
    }

    /** 常驻通知栏的起始 id (每十分钟递增一次) */
    public static final class Defaults {
        public static final int ID = 10001;
    }
}
