/*
 * Works out whether the app is in the foreground from Application activity lifecycle callbacks,
 * and passes create, destroy, foreground and background events to registered ActivityListener
 * objects. init must run before any activity starts, so that every start and stop is counted. In
 * the main process it first resets two values stored in SharedPrefs. onActivityStarted and
 * onActivityStopped raise and lower a stored int and a stored boolean, and these changes drive
 * ActiveStatus and the foreground and background events. The listener list is static and shared by
 * every caller.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对Activity生命周期的切割，我们应该需要知道 APP是在前台还是在后台，
 * APP的生命周期是由Activity的生命周期决定的，这里就是监听Activity
 * 的生命周期
 */
public class ActivityLifecycleTracker {

    /**
     * Key of the int that init resets to 0 in the main process; its text comes from StringDecoder.
     */
    private static final String sessionKey = StringDecoder
            .decode("");

    /**
     * Key of the boolean that init resets to false in the main process.
     */
    private static final String launchKey = StringDecoder
            .decode("");

    /**
     * Copy-on-write, so each dispatch loop walks a snapshot while other threads register or
     * unregister; a listener added during a dispatch misses that event.
     */
    private static CopyOnWriteArrayList<ActivityListener> mListListener = new CopyOnWriteArrayList<>();

    /**
     * The four notify methods are called from the lifecycle callbacks below, and each forwards to
     * the matching private dispatch loop.
     */
    public static void notifyCreated(Activity activity) {
        dispatchCreated(activity);
    }

    public static void notifyForeground(Activity activity) {
        dispatchForeground(activity);
    }

    public static void notifyBackground(final Activity activity) {
        dispatchBackground(activity);
    }

    public static void notifyDestroyed(Activity activity) {
        dispatchDestroyed(activity);
    }

    public static void init(Application application) {


        String packageName = application.getPackageName();
        // The reset runs only when the process name equals the package name, so other processes
        // that call init leave these values alone; a null process name makes equals false, so no
        // reset happens.
        String processName = PackageUtils.getCurrentProcessName();
        // 仅在主进程中重置计数
        if (packageName.equals(processName)) {
            SharedPrefs.putInt(
                    sessionKey,
                    0
            );
            SharedPrefs.putBoolean(launchKey, false);
        }

        // Each callback also reports a fixed code to StatsReporter: 1 created, 2 started, 3
        // resumed, 4 paused, 5 stopped, 6 destroyed, 11 back to foreground, 12 gone to background.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                notifyCreated(activity);

                StatsReporter.report(
                        StringDecoder.decode(""), 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {

                // Set on every start; nothing in this class sets it back to false.
                ProcessState.setStarted(true);

                DebugLog.debugWithTag(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + activity.getClass().getCanonicalName()
                );
                StatsReporter.report(
                        StringDecoder.decode(""), 2);

                // Writes one more than the stored int, so with one activity already started the
                // value goes from 1 to 2.
                SharedPrefs.putInt(StringDecoder.decode(
                        ""), SharedPrefs.getInt(StringDecoder.decode(""),
                        0) + 1
                );

                // Only a start that brings the value to 1 marks ActiveStatus active; later starts
                // leave it as it is.
                if (SharedPrefs.getInt(StringDecoder.decode(""), 0) == 1) {

                    ActiveStatus.setActive(true);

                }

                // onActivityStopped stores true here when its count reaches 0, so a true value
                // marks this start as a return from the background.
                boolean currentInBackground = SharedPrefs.getBoolean(
                        StringDecoder.decode("") ,
                        false
                );

                if (currentInBackground) {
                    DebugLog.debugWithTag(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );

                    // The flag is cleared before listeners are notified, so the next activity
                    // start does not fire the foreground event again.
                    SharedPrefs.putBoolean(
                            StringDecoder.decode("") ,
                            false
                    );

                    notifyForeground(activity);

                    StatsReporter.report(
                            StringDecoder.decode(""), 11);

                }

            }

            @Override
            public void onActivityResumed(Activity activity) {
                DebugLog.debugWithTag(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + activity.getClass().getCanonicalName()
                );
                StatsReporter.report(
                        StringDecoder.decode(""), 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                DebugLog.debugWithTag(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + activity.getClass().getCanonicalName()
                );

                StatsReporter.report(
                        StringDecoder.decode(""), 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {

                DebugLog.debugWithTag(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + activity.getClass().getCanonicalName()
                );

                StatsReporter.report(
                        StringDecoder.decode(""), 5);

                // If stops outnumber counted starts, this value goes negative and the == 0 branch
                // below is skipped.
                int activityCount = SharedPrefs.getInt(StringDecoder.decode(""), 0) - 1;

                SharedPrefs.putInt(
                        StringDecoder.decode(""),
                        activityCount);

                // Stores the background state that onActivityStarted reads to detect the return to
                // the foreground.
                SharedPrefs.putBoolean(
                        StringDecoder.decode(""),
                        activityCount == 0);

                // The last started activity has stopped, for example the count went from 1 to 0,
                // so listeners get onBackground with this activity and ActiveStatus is set to
                // false.
                if (activityCount == 0) {

                    DebugLog.debugWithTag(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );

                    notifyBackground(activity);
                    // 通知后台状态
                    ActiveStatus.setActive(false);

                    StatsReporter.report(
                            StringDecoder.decode(""), 12);

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                notifyDestroyed(activity);

                StatsReporter.report(
                        StringDecoder.decode(""), 6);
            }
        });
    }


    /**
     * Each dispatch method skips null entries; a listener that throws stops delivery to the
     * listeners after it.
     */
    private static void dispatchCreated(Activity activity) {
        Iterator<ActivityListener> it = mListListener.iterator();
        while (it.hasNext()) {
            ActivityListener next = it.next();
            if (next != null) {
                next.onCreated(activity);
            }
        }
    }

    private static void dispatchDestroyed(Activity activity) {
        Iterator<ActivityListener> it = mListListener.iterator();
        while (it.hasNext()) {
            ActivityListener next = it.next();
            if (next != null) {
                next.onActivityDestroyed(activity);
            }
        }
    }

    private static void dispatchForeground(Activity activity) {
        Iterator<ActivityListener> it = mListListener.iterator();
        while (it.hasNext()) {
            ActivityListener next = it.next();
            if (next != null) {
                next.onForeground(activity);
            }
        }
    }

    private static void dispatchBackground(Activity activity) {
        Iterator<ActivityListener> it = mListListener.iterator();
        while (it.hasNext()) {
            ActivityListener next = it.next();
            if (next != null) {
                next.onBackground(activity);
            }
        }
    }

    /**
     * contains compares with equals, so a listener equal to one already in the list is not added
     * again.
     */
    public static void register(ActivityListener listener) {
        if (!mListListener.contains(listener)) {
            mListListener.add(listener);
        }
    }

    /**
     * Matches by reference (==), unlike the equals check in register, then removes the instance it
     * found; a listener that was never registered is ignored.
     */
    public static void unregister(ActivityListener listener) {
        Iterator<ActivityListener> it = mListListener.iterator();
        ActivityListener removeItem = null;
        while (it.hasNext()) {
            ActivityListener next = it.next();
            if (listener == next) {
                removeItem = next;
                break;
            }
        }
        if (removeItem != null) {
            mListListener.remove(removeItem);
        }
    }

    /**
     * Callbacks run on whatever thread calls the notify methods; for the lifecycle hooks this is
     * the main thread.
     */
    public interface ActivityListener {
        public void onCreated(Activity activity);

        public void onActivityDestroyed(Activity activity);

        public void onForeground(Activity activity);

        public void onBackground(Activity activity);
    }

}
