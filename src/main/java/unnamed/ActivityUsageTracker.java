/*
 * Tracks foreground time and a daily entry count for one Activity, identified by its canonical
 * class name. The first time that Activity starts, a RepeatingTimer is created with a one-minute
 * delay and a three-minute period. Each tick enqueues a WorkManager upload of the elapsed
 * milliseconds and today's count, then posts a restart of the timing window. Start and stop
 * callbacks from every activity then resume or pause the timer, with a reference count and a
 * resume-pending flag marking trips to the background. The count is saved in a PreferenceStore
 * together with the day of year, so a new day starts it over.
 */
package unnamed;

import android.app.Activity;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.obraren.sceneadsdk.activityUsageTimeUpload.UploadWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Calendar;

public class ActivityUsageTracker {
    public static final String TAG = StringDecoder.decode("");

    private static final int THREE_MINUTES_MS = 3 * 60 * 1000;
    private static final int ONE_MINUTE_MS = 60 * 1000;

    public static final String KEY_DURATION = StringDecoder.decode("");
    public static final String KEY_COUNT = StringDecoder.decode("");

    private final String activityName;
    private PreferenceStore prefs;
    private int dailyCount;
    private int dayOfYear; // 1 ~ 365 (闰年366)

    /**
     * Posted through ThreadUtils2 after each upload; it restarts the timing window through
     * markStart.
     */
    private final Runnable timeoutTask = this::onTimerTick;

    private RepeatingTimer timer;
    /**
     * Epoch millis at which the current timing window opened; 0 means no window is open, and
     * onActivityStarted then opens one.
     */
    private long startTime = 0;
    private long durationMillis = 0;
    /**
     * Set when the last started activity stops, so the next start opens a new window instead of
     * measuring into the old one.
     */
    private boolean resumePending = false;

    // 可忽略的列表，此列表中的页面不参与计时
    public static final String[] IGNORED_NAMES = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };

    public ActivityUsageTracker(String activityName) {
        this.activityName = activityName;
        loadDailyState();
    }

    /**
     * Only contains is tested, so an entry also matches any longer simple name that includes it.
     */
    private boolean isIgnoredActivity(String name) {
        for (String ignored : IGNORED_NAMES) {
            if (name.contains(ignored)) {
                return true;
            }
        }
        return false;
    }

    public void onActivityStarted(Activity activity, int refCount) {
        // The timer is created only once, by the tracked Activity's first start; until then
        // hasTimer is false and starts of other activities are ignored.
        if (timer == null && isTrackedActivity(activity)) {
            timer = new RepeatingTimer();
            // 一分钟后开始，每三分钟上报一次使用数据
            timer.schedule(new UsageTimerTask(), ONE_MINUTE_MS, THREE_MINUTES_MS);
            LogUtils.logi(TAG, StringDecoder.decode(""));
        }

        if (!hasTimer()) return;

        String msg = TAG;
        LogUtils.logi(msg, StringDecoder.decode(""));
        // A window is already open and the app never went to the background, so only the measured
        // duration is refreshed.
        if (startTime != 0 && !resumePending) {
            durationMillis = getElapsedMillis();
            LogUtils.logi(msg, StringDecoder.decode("") + getElapsedSeconds() + StringDecoder.decode(""));
        } else {
            // No window is open, or the app is coming back from the background: a new window opens
            // now and the timer resumes, unless this Activity is ignored, which leaves the state
            // untouched.
            String className = activity.getClass().getSimpleName();
            if (!isIgnoredActivity(className)) {
                resumePending = false;
                startTime = System.currentTimeMillis();
                RepeatingTimer repeatingTimer = timer;
                if (repeatingTimer != null) repeatingTimer.resume();
                LogUtils.logi(msg, StringDecoder.decode(""));
            } else {
                LogUtils.logw(msg, StringDecoder.decode("") + className);
            }
        }
    }

    public void onActivityStopped(Activity activity, int refCount) {
        if (!hasTimer()) {
            return;
        }
        durationMillis = getElapsedMillis();

        // A refCount of 0 is taken to mean the last started activity has stopped; unless that
        // activity is ignored, the timer pauses and resumePending is set for the next start.
        if (refCount == 0) {
            if (isIgnoredActivity(activity.getClass().getSimpleName())) {
                LogUtils.logw(TAG, StringDecoder.decode("") + activity.getClass().getSimpleName());
                return;
            }
            LogUtils.logi(TAG, StringDecoder.decode(""));
            resumePending = true;
            timer.pause();
        }

        LogUtils.logi(TAG, StringDecoder.decode("") + getElapsedSeconds() + StringDecoder.decode(""));
    }

    /**
     * 页面进入触发，有效的进入才有统计的必要
     */
    public void onPageEntered(Activity activity) {
        if (!isTrackedActivity(activity)) {
            return;
        }

        // 有效的进入才算一次
        updateDailyCount(true);

        saveDailyState();
    }

    private int getElapsedSeconds() {
        return (int) (durationMillis / 1000);
    }

    private long getElapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * When the stored day of year differs from today's, the stored count is discarded and counting
     * starts at 0 for today.
     */
    private void loadDailyState() {
        prefs = new PreferenceStore(SceneAdSdk.getApplication(), StringDecoder.decode(""));

        dailyCount = prefs.getInt(StringDecoder.decode(""));
        dayOfYear = prefs.getInt(StringDecoder.decode(""));

        int currentDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (dayOfYear != currentDayOfYear) {
            dailyCount = 0;
            dayOfYear = currentDayOfYear;
        }
    }

    private void saveDailyState() {
        prefs.putInt(StringDecoder.decode(""), dailyCount);
        prefs.putInt(StringDecoder.decode(""), dayOfYear);
    }

    private boolean isTrackedActivity(Activity activity) {
        return activity.getClass().getCanonicalName().equals(activityName);
    }

    private boolean hasTimer() {
        return timer != null;
    }

    /**
     * On a new day the count restarts at 1 even when increment is false; otherwise it grows only
     * when asked. For example, stored day 40 with count 7, called on day 41, gives count 1 and day
     * 41.
     */
    private void updateDailyCount(boolean increment) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (dayOfYear != today) {
            dailyCount = 1;
            dayOfYear = today;
        } else if (increment) {
            dailyCount++;
        }
    }

    private void onTimerTick() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        markStart();
    }

    /**
     * Measures the time since startTime, refreshes and saves the count without incrementing it,
     * and passes both values to a one-time UploadWorker job.
     */
    private void uploadStatistics() {
        Data.Builder builder = new Data.Builder();
        durationMillis = getElapsedMillis();
        updateDailyCount(false);
        saveDailyState();
        builder.putInt(KEY_DURATION, (int) durationMillis);
        builder.putInt(KEY_COUNT, dailyCount);
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(UploadWorker.class)
                .setInputData(builder.build())
                .build();
        WorkManager.getInstance(SceneAdSdk.getApplication()).enqueue(work);
    }

    /**
     * The upload runs before timeoutTask is posted, so each measurement is taken before markStart
     * resets the window.
     */
    public class UsageTimerTask implements Runnable {
        private UsageTimerTask() {
        }

        @Override
        public void run() {
            uploadStatistics();
            ThreadUtils2.post(timeoutTask);
        }
    }

    /**
     * After a trip to the background, this clears the flag and zeroes startTime so the next start
     * opens a new window; otherwise the window restarts now. The duration is reset in both cases,
     * so each upload covers only the time since the previous tick.
     */
    private void markStart() {
        if (resumePending) {
            resumePending = false;
            startTime = 0;
        } else {
            startTime = System.currentTimeMillis();
        }
        durationMillis = 0;
    }
}
