/*
 * Keeps app settings and server-sent options in one SharedPreferences file, read with fixed keys
 * and a default when a key is absent. A single lazily created instance holds the prefs handle and
 * a cached speed-task object; reload reopens the file and drops that cache. Objects are stored as
 * fastjson text, and for the speed task also its class name, so they can be rebuilt as the same
 * type. It also reports memory use and notification permission from system services.
 */
package com.lorvaria.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.module.home.index.bean.Type10ConfigBean;

/**
 * 应用设置，保存在 SharedPreferences 中；服务端下发的配置项也存于此，未下发时取默认值
 */
public class CommonSettingConfig {
    /**
     * All keys below live in this one file, which reload opens in multi-process mode.
     */
    private static final String PREFS_NAME = "common_setting_config";
    private static final String KEY_AD_TYPE = "ad_type";
    private static final String KEY_HIDE_ALL_AD = "hide_all_ad";
    private static final String KEY_SMART_MODE = "smart_mode";
    /**
     * Prefix only: isDeepCleanEnabled appends the result type, so type 2 reads the key
     * deep_clean_2.
     */
    private static final String KEY_DEEP_CLEAN = "deep_clean_";
    private static final String KEY_AD_TIP_STYLE3 = "ad_tip_style3";
    private static final String KEY_RESULT_FEED = "result_feed";
    private static final String KEY_SETTING_ENABLED = "setting_enabled";
    private static final String KEY_LAUNCH_AD_DURATION = "launch_ad_duration";
    /** 首页插屏：广告位,展示间隔秒,启动后延迟秒 */
    private static final String KEY_HOME_AD_CONFIG = "home_ad_config";
    private static final String KEY_TYPE10_CONFIG = "type10_config";
    private static final String KEY_HOME_INSERT_PAGE_CONFIG = "home_insert_page_config";
    private static final String KEY_PHONE_SPEED_TASK = "phone_speed_task";
    /**
     * Holds the class name written by setPhoneSpeedTask, which readBean needs to rebuild the saved
     * task as the same type.
     */
    private static final String KEY_PHONE_SPEED_TASK_CLASS = "phone_speed_task_class";
    private static final String KEY_UNLOCK_SAFE = "unlock_safe";
    private static final String KEY_VIRUS_GUARD = "virus_guard_on";
    private static final String KEY_WECHAT_GUARD = "wechat_guard_on";
    private static final String KEY_JUNK_SIZE_TEXT = "junk_size_text";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_WALLPAPER_REQUEST_TIME = "wallpaper_request_time";
    private static final String KEY_WALLPAPER_REQUEST_COUNT = "wallpaper_request_count";
    /**
     * Class name loaded by reflection in readBean; if it can't be loaded, getHomeInsertPageConfig
     * returns null.
     */
    private static final String HOME_INSERT_PAGE_BEAN = "com.lorvaria.base.bean.home.config.HomeInsertPageConfigBean";

    /**
     * In seconds, returned by getLaunchAdDuration when nothing is stored.
     */
    private static final long DEFAULT_LAUNCH_AD_DURATION = 5;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile CommonSettingConfig sInstance;

    private SharedPreferences mPrefs;
    /**
     * Cache of the last speed task read or set; null means the next get reads the prefs again.
     */
    private Object mPhoneSpeedTask;

    private CommonSettingConfig() {
        reload();
    }

    public static CommonSettingConfig getInstance() {
        if (sInstance == null) {
            synchronized (CommonSettingConfig.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new CommonSettingConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * 重新读取设置（其他进程可能已改写）
     */
    public void reload() {
        // The file is reopened from the application; the speed-task cache is cleared so the next
        // get rereads what another process may have written.
        mPrefs = Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        mPhoneSpeedTask = null;
    }

    public int getAdType() {
        return mPrefs.getInt(KEY_AD_TYPE, 0);
    }

    public boolean isHideAllAd() {
        return mPrefs.getBoolean(KEY_HIDE_ALL_AD, false);
    }

    public boolean isSmartModeEnabled() {
        return mPrefs.getBoolean(KEY_SMART_MODE, false);
    }

    public boolean isDeepCleanEnabled(int resultType) {
        return mPrefs.getBoolean(KEY_DEEP_CLEAN + resultType, false);
    }

    public boolean isAdTipStyle3() {
        return mPrefs.getBoolean(KEY_AD_TIP_STYLE3, false);
    }

    public boolean useAdTipStyle3() {
        return isAdTipStyle3();
    }

    public boolean isResultFeedEnabled() {
        return mPrefs.getBoolean(KEY_RESULT_FEED, false);
    }

    public boolean isSettingEnabled() {
        return mPrefs.getBoolean(KEY_SETTING_ENABLED, false);
    }

    /**
     * 启动广告最长等待时间，单位秒
     */
    public long getLaunchAdDuration() {
        return mPrefs.getLong(KEY_LAUNCH_AD_DURATION, DEFAULT_LAUNCH_AD_DURATION);
    }

    /**
     * @return {广告位, 展示间隔秒, 启动后延迟秒}，未配置时为 null
     */
    public int[] getHomeAdConfig() {
        String value = mPrefs.getString(KEY_HOME_AD_CONFIG, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Split on commas with each part trimmed, e.g. "3, 30 ,10" gives {3, 30, 10}; extra parts
        // are ignored, fewer than three such as "3,30" give null.
        String[] parts = value.split(",");
        if (parts.length < 3) {
            return null;
        }
        try {
            // Any non-numeric part, e.g. "3,x,10", makes the whole result null rather than a
            // partial array.
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Type10ConfigBean getType10ConfigBean() {
        String json = mPrefs.getString(KEY_TYPE10_CONFIG, null);
        // Missing or empty text gives null; otherwise fastjson maps the stored JSON to
        // Type10ConfigBean.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, Type10ConfigBean.class);
    }

    /**
     * 首页静默插页配置（HomeInsertPageConfigBean），未下发时为 null
     */
    @SuppressWarnings("unchecked")
    public <T> T getHomeInsertPageConfig() {
        // T is chosen by the caller; a wrong T fails with ClassCastException where the result is
        // assigned, not inside this method.
        return (T) readBean(mPrefs.getString(KEY_HOME_INSERT_PAGE_CONFIG, null), HOME_INSERT_PAGE_BEAN);
    }

    /**
     * 首页下发的加速任务（HomeDataBean.PhoneSpeedTask）
     */
    @SuppressWarnings("unchecked")
    public <T> T getPhoneSpeedTask() {
        // If nothing is stored the result stays null, so the prefs are read and parsed again on
        // every call.
        if (mPhoneSpeedTask == null) {
            mPhoneSpeedTask = readBean(mPrefs.getString(KEY_PHONE_SPEED_TASK, null), mPrefs.getString(KEY_PHONE_SPEED_TASK_CLASS, null));
        }
        return (T) mPhoneSpeedTask;
    }

    public void setPhoneSpeedTask(Object task) {
        // The cache is set first, so a later get returns this same object without parsing; apply
        // writes in the background.
        mPhoneSpeedTask = task;
        if (task == null) {
            mPrefs.edit().remove(KEY_PHONE_SPEED_TASK).remove(KEY_PHONE_SPEED_TASK_CLASS).apply();
        } else {
            // Saved as fastjson text plus the runtime class name, the pair that getPhoneSpeedTask
            // later passes to readBean.
            mPrefs.edit().putString(KEY_PHONE_SPEED_TASK, JSON.toJSONString(task))
                    .putString(KEY_PHONE_SPEED_TASK_CLASS, task.getClass().getName()).apply();
        }
    }

    private static Object readBean(String json, String className) {
        // Missing text or class name gives null.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // The class is looked up by name on each call; a name that can't be loaded gives null.
            return JSON.parseObject(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public void setUnlockSafe(boolean unlockSafe) {
        mPrefs.edit().putBoolean(KEY_UNLOCK_SAFE, unlockSafe).apply();
    }

    public boolean isVirusGuardOn() {
        return mPrefs.getBoolean(KEY_VIRUS_GUARD, false);
    }

    public void setVirusGuardOn(boolean on) {
        mPrefs.edit().putBoolean(KEY_VIRUS_GUARD, on).apply();
    }

    public boolean isWechatGuardOn() {
        return mPrefs.getBoolean(KEY_WECHAT_GUARD, false);
    }

    public void setWechatGuardOn(boolean on) {
        mPrefs.edit().putBoolean(KEY_WECHAT_GUARD, on).apply();
    }

    public void setJunkSizeText(String text) {
        mPrefs.edit().putString(KEY_JUNK_SIZE_TEXT, text).apply();
    }

    public void setFirstStart(boolean firstStart) {
        mPrefs.edit().putBoolean(KEY_FIRST_START, firstStart).apply();
    }

    /**
     * 记录一次设置壁纸请求（时间与次数）
     */
    public void recordWallpaperRequest() {
        // Both values go through one editor: the count is the stored one plus one, e.g. 3 becomes
        // 4, and the time is the current wall clock in ms.
        mPrefs.edit().putLong(KEY_WALLPAPER_REQUEST_TIME, System.currentTimeMillis())
                .putInt(KEY_WALLPAPER_REQUEST_COUNT, mPrefs.getInt(KEY_WALLPAPER_REQUEST_COUNT, 0) + 1).apply();
    }

    /**
     * 内存占用百分比
     */
    public int getMemoryUsage() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Guards the division when the system reports no total memory.
        if (info.totalMem <= 0) {
            return 0;
        }
        // Multiplying by 100 before dividing keeps long integer precision, e.g. total 8000 and
        // available 2000 give 600000 / 8000 = 75.
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    public int getMemoryPercent() {
        return getMemoryUsage();
    }

    /**
     * 通知权限状态：1 已开启，0 未开启
     */
    public int getSettingValue() {
        // The result is 1 or 0, so getConfigValue yields the text "1" or "0".
        return NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled() ? 1 : 0;
    }

    public String getConfigValue() {
        return String.valueOf(getSettingValue());
    }
}
