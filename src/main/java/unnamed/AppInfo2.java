package unnamed;

/**
 * App基础信息
 *
 * @param <T>
 */
public interface AppInfo2<T> {

    String getAppId();

    String getAppVersion();

    String getAppChannel();

    void setAppChannel(String appChannel);

    void setStatus(int status);

    int getStatus();

    String getAppIcon();

    String getAppName();

    String getPackageName();

    String getDownloadUrl();

    /** The key of the app's download task. */
    String getTaskKey();
}
