package unnamed;

/** Hears a change of an app download task's status (AppDownloadManager). */
public interface TaskListener {
    void onTaskChanged(AppInfo2 appInfo);
}
