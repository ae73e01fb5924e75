/*
 * Runs InitTask at most once per configured interval and schedules an alarm for the time left.
 * ConfigStore provides an enable flag (default 1), an interval in hours (default 6) and the last
 * run time. checkAndSchedule does all its work on the shared single-thread executor.
 */
package unnamed;

import android.content.Context;

public class PeriodicTaskScheduler {
    public Context mContext;

    public PeriodicTaskScheduler(Context mContext) {
        this.mContext = mContext;
    }

    private void startTask() {
        try {
            // The caller is already running on that same single-thread executor, so InitTask is
            // queued and runs only after the current check finishes.
            BackgroundExecutor2.getInstance().execute(new InitTask(mContext));
        } catch (Throwable e) {
            ErrorReporter4.report(e);
        }
    }

    /**
     * 启用时到达间隔则执行任务，并定时下一次检查
     */
    public void checkAndSchedule() {
        try {
            BackgroundExecutor2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConfigStore sp = new ConfigStore(mContext);
                        if (1 == sp.getInt("plc001_e_s_s", 1)) {
                            long lastRunTimestamp = sp.getLastRunTime();
                            long now = System.currentTimeMillis();
                            long delay = sp.getInt("plc001_e_i_s", 6) * 60L * 60 * 1000;
                            // For example, a 6-hour interval is 21,600,000 ms. If the last run was
                            // 4 hours ago, no task runs and the alarm is set for the remaining
                            // 7,200,000 ms. After 6 hours or more, the task starts, the last run
                            // time becomes now and the alarm gets the full interval.
                            if (now - lastRunTimestamp >= delay) {
                                startTask();
                                sp.setLastRunTime(now);
                            } else {
                                delay = delay - (now - lastRunTimestamp);
                            }
                            AlarmScheduler.schedule(mContext, delay);
                        }
                    } catch (Throwable e) {
                        ErrorReporter4.report(e);
                    }
                }
            });
        } catch (Throwable e) {
            ErrorReporter4.report(e);
        }
    }
}
