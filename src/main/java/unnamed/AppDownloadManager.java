/*
 * Keeps one process-wide registry of app download tasks keyed by task key, one downloader per
 * download URL, and two groups of observers. addTask creates the downloader for a new URL, wires
 * it to the shared downloadCallback and posts the whole task list to the list listeners. The
 * callback turns cancel, finish and need-install reports into status codes through setTaskStatus,
 * which notifies task listeners and tracks an event. onPackageInstalled marks matching tasks as
 * installed, and a foreground EventBus event makes showRetryDialog prompt for a task still waiting
 * to be installed. Every change to the maps and listener lists is made under the instance's
 * monitor.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.ad.reward_download.view.TaskDialog;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载管理器
 */
public class AppDownloadManager {


    /**
     * Written once inside the class lock; volatile so the unlocked read in getInstance sees a
     * fully built object.
     */
    private static volatile AppDownloadManager instance;

    private static final String tag = StringDecoder.decode("");

    /**
     * Tasks keyed by AppInfo2.getTaskKey(); the download callbacks also look this map up with the
     * string their downloader reports.
     */
    private Map<String, AppInfo2> tasks = new HashMap<>();

    /**
     * One downloader per download URL, created lazily by addTask; this class never removes
     * entries.
     */
    private Map<String, Downloader> downloaders = new HashMap<>();

    private List<TaskListener> taskListeners = new LinkedList<>();

    /**
     * Shared by every downloader; each event carries the string that identifies the download and
     * is mapped onto a status code: cancel becomes -1, finish 0 and need-install -2.
     */
    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onProgress(String url) {

        }

        @Override
        public void onCancel(String url) {
            setTaskStatus(url, -1);
        }

        @Override
        public void onFinish(String url) {
            setTaskStatus(url, 0);
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // The toast, delayed by 250 ms through ThreadUtils2, is shown only when the reported
            // string matches a registered task.
            AppInfo2 appInfo = tasks.get(url);
            if (appInfo != null) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                ThreadUtils2.runOnMainDelayed(() -> ToastHelper.makeToast(SceneAdSdk.getApplication(), StringDecoder.decode(""), Toast.LENGTH_LONG).show(), 250L);
            }
        }

        @Override
        public void onNeedInstall(String url) {
            // -2 is the status showRetryDialog looks for, so a task left here is eligible for the
            // install prompt on the next foreground event.
            setTaskStatus(url, -2);
            AppInfo2 appInfo = tasks.get(url);
            if (appInfo != null) {
                ThreadUtils2.runOnMain(() -> {
                    ToastHelper.makeToast(SceneAdSdk.getApplication(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                });
            }
        }

    };

    /**
     * Receive a fresh copy of the whole task list whenever a task is added or removed.
     */
    private List<ResultListener2> appListListeners = new LinkedList<>();

    /**
     * How many times the install prompt has been shown per package name; held only in memory, so
     * counts start again with a new singleton.
     */
    private Map<String, Integer> retryCounts = new HashMap<>();


    /**
     * Runs once per singleton; the EventBus registration is what routes foreground events to
     * handleChangeForeground.
     */
    private AppDownloadManager() {
        SceneAdSdk.registerInstallReceiver();
        EventBus.getDefault().register(this);
    }


    /**
     * Double-checked locking: the unlocked null check keeps later calls lock-free, and the second
     * check inside the lock stops two threads that both saw null from building two managers.
     */
    public static AppDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AppDownloadManager.class) {
                if (instance == null) {
                    instance = new AppDownloadManager();
                }
            }
        }

        return instance;
    }

    private void notifyAppListChanged() {
        // Listeners get a copy of the values, so later map changes do not alter the list they
        // hold.
        List<AppInfo2> appInfos = new LinkedList<>(tasks.values());
        for (ResultListener2 listener : appListListeners) {
            listener.onResult(appInfos);
        }
    }

    private void notifyTaskChanged(AppInfo2 appInfo) {
        for (TaskListener listener : taskListeners) {
            listener.onTaskChanged(appInfo);
        }
    }

    private void postAppListChanged() {
        // Hands delivery to ThreadUtils2.runOnMain instead of calling the listeners from the
        // caller's thread.
        ThreadUtils2.runOnMain(() -> {
            this.notifyAppListChanged();
        });
    }

    /**
     * Does nothing for an unknown key; otherwise updates the shared AppInfo2 in place, hands the
     * listener notification to runOnMain and tracks a status event with the app name.
     */
    private void setTaskStatus(String key, int status) {
        synchronized (AppDownloadManager.this) {
            AppInfo2 appInfo = tasks.get(key);
            if (appInfo != null) {
                appInfo.setStatus(status);
                ThreadUtils2.runOnMain(() -> {
                    notifyTaskChanged(appInfo);
                });

                reportStatus(appInfo.getAppName(), status);
            }

        }
    }

    /**
     * Builds the tracking parameters from the app name and a scene string: statuses 1, 2 and -2
     * each select their own scene, and any other status, such as -1 or 0, keeps the default.
     */
    private void reportStatus(String appName, int status) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), appName);
        String scene = StringDecoder.decode("");
        switch (status) {
            case 1:
                scene = StringDecoder.decode("");
                break;
            case 2:
                scene = StringDecoder.decode("");
                break;
            case -2:
                scene = StringDecoder.decode("");
                break;
        }
        params.put(StringDecoder.decode(""), scene);
        EventTracker.getInstance(SceneAdSdk.getApplication())
                .trackEvent(StringDecoder.decode(""), params);
    }

    /**
     * 注册 Task 观察者
     */
    public void addTaskListener(TaskListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (AppDownloadManager.this) {
            // Duplicates are ignored, so a listener added twice is notified once and removed by a
            // single removeTaskListener call.
            if (!taskListeners.contains(listener)) {
                taskListeners.add(listener);
            }
        }
    }

    public void addAppListListener(ResultListener2 listener) {
        if (listener == null) {
            return;
        }
        synchronized (AppDownloadManager.this) {
            if (!appListListeners.contains(listener)) {
                appListListeners.add(listener);
            }
        }
    }

    /**
     * 查看 Task 信息
     */
    public AppInfo2 getTask(String key) {
        // Returns null for an unknown key; the returned object is the same instance setTaskStatus
        // updates.
        return tasks.get(key);
    }

    public Collection<AppInfo2> getTasks() {
        synchronized (AppDownloadManager.this) {
            // Returns the map's values view rather than a copy, so it reflects later additions and
            // removals.
            return tasks.values();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(NotifyChangeForegroundEvent notifyChangeForegroundEvent) {
        if (notifyChangeForegroundEvent == null) {
            return;
        }

        // Only the value 1 triggers the prompt; other values are ignored.
        if (notifyChangeForegroundEvent.getWhat() == 1) {
            showRetryDialog();
        }
    }

    /**
     * 对待安装的任务弹出提示框，每个包名最多两次
     */
    private synchronized void showRetryDialog() {
        // Shows at most one dialog per call, for the first task in map order that has status -2, a
        // package name and fewer than two prompts so far. For example, a package already prompted
        // twice is skipped and the next waiting task gets the dialog; when none qualifies nothing
        // is shown. getTasks re-enters the monitor this method already holds.
        Activity topActivity = SceneAdSdk.getTopActivity();
        if (topActivity == null) {
            return;
        }

        Collection<AppInfo2> tasks = getTasks();
        if (tasks == null) {
            return;
        }

        for (AppInfo2 appInfo : tasks) {
            if (appInfo.getStatus() == -2 && !TextUtils.isEmpty(appInfo.getPackageName())) {
                Integer retryCount = retryCounts.get(appInfo.getPackageName());
                if (retryCount == null) {
                    retryCount = 0;
                }

                if (retryCount < 2) {
                    new TaskDialog(topActivity).show();

                    retryCount++;
                    retryCounts.put(appInfo.getPackageName(), retryCount);
                    // Returning here limits each foreground event to a single dialog, even when
                    // several tasks are waiting.
                    return;
                }
            }
        }
    }

    /**
     * Sets status 1 on every task whose package name equals packageName while holding the lock;
     * setTaskStatus re-enters the same monitor.
     */
    public void onPackageInstalled(String packageName) {
        synchronized (AppDownloadManager.this) {
            Iterator<Map.Entry<String, AppInfo2>> iterator = tasks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, AppInfo2> entry = iterator.next();
                AppInfo2 appInfo = entry.getValue();
                if (appInfo != null && TextUtils.equals(appInfo.getPackageName(), packageName)) {

                    setTaskStatus(entry.getKey(), 1);

                    appInfo = tasks.get(packageName);
                    if (appInfo != null) {
                        ThreadUtils2.runOnMain(() -> {
                            ToastHelper.makeToast(SceneAdSdk.getApplication(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            }
        }
    }

    /**
     * Null is ignored. An already known URL reuses its downloader, and a new one is created and
     * wired to downloadCallback; a task whose key is already present keeps its first AppInfo2. The
     * list listeners are notified in either case.
     */
    public void addTask(AppInfo2 appInfo) {
        if (appInfo == null) {
            return;
        }

        synchronized (AppDownloadManager.this) {
            String url = appInfo.getDownloadUrl();

            Downloader downloader = downloaders.get(url);
            if (downloader == null) {
                downloader = DownloaderFactory.create(url);
                downloader.setCallback(downloadCallback);

                downloaders.put(url, downloader);
            }

            if (!tasks.containsKey(appInfo.getTaskKey())) {
                tasks.put(appInfo.getTaskKey(), appInfo);
            }

            postAppListChanged();
            return;
        }
    }

    public void removeTaskListener(TaskListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (AppDownloadManager.this) {
            taskListeners.remove(listener);
        }
    }

    public void removeTask(AppInfo2 appInfo) {
        if (appInfo == null) {
            return;
        }

        removeTaskByKey(appInfo.getTaskKey());
    }

    public void removeTaskByKey(String key) {
        synchronized (AppDownloadManager.this) {
            // Only the task entry is dropped; the downloader for its URL stays in downloaders, and
            // list listeners are notified even when the key was absent.
            tasks.remove(key);
            postAppListChanged();
        }
    }

    public void removeAppListListener(ResultListener2 listener) {
        if (listener == null) {
            return;
        }

        synchronized (AppDownloadManager.this) {
            appListListeners.remove(listener);
        }
    }

    public void checkTask(AppInfo2 appInfo) {
        if (appInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(appInfo.getTaskKey())) {
            return;
        }

    }

}
