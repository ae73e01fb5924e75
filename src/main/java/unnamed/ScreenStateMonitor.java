/*
 * Tracks the default display's on and off state and, after the screen turns on, polls the keyguard
 * until it is unlocked, sending a local broadcast for each change. init stores the application and
 * system services and registers a DisplayListener on the main looper, whose onDisplayChanged sends
 * STATE_ON to resumeMonitoring and STATE_OFF to pauseMonitoring. All state is static and shared,
 * so init must run before any display event or broadcast uses application, display or
 * keyguardManager.
 */
package unnamed;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 屏幕状态检测，主要检测和筛选出“未解锁”状态，即屏幕关闭/运行锁屏界面
 */
public class ScreenStateMonitor {

    public static Application application;

    private static Display display;
    private static KeyguardManager keyguardManager;

    /**
     * The no-argument constructor binds this handler to the looper of the thread that first loads
     * the class; keyguardCheckTask runs there.
     */
    private static Handler handler = new Handler();

    private static boolean paused = false;
    private static DisplayManager.DisplayListener displayListener;

    /**
     * Posts itself again every 500 ms while the keyguard stays locked. Once it is unlocked, the
     * task logs, removes any queued copy of itself and broadcasts.
     */
    public static Runnable keyguardCheckTask = new Runnable() {
        @Override
        public void run() {
            if (getKeyguardManager().isKeyguardLocked()) {
                getHandler().postDelayed(this, 500);
            } else {
                logEvent(StringDecoder.decode(""));
                getHandler().removeCallbacks(keyguardCheckTask);

                broadcastEvent(StringDecoder.decode(""));
            }
        }
    };

    public static Display getDisplay() {
        return display;
    }

    /**
     * 监听到屏幕点亮时会被调用
     */
    public static void onDisplayOn() {
        resumeMonitoring();
    }

    /**
     * 监听到屏幕关闭时会被调用
     */
    public static void onDisplayOff() {
        pauseMonitoring();
    }

    public static KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void logEvent(String event) {
        log(event);
    }

    public static void broadcastEvent(String event) {
        broadcast(event);
    }

    private static String formatNow() {
        Date now = new Date();
        SimpleDateFormat sm = new SimpleDateFormat(StringDecoder.decode(""));
        return sm.format(now);
    }

    private static void createDisplayListener() {
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                // Display.getState needs API level 20, the same bound that init checks.
                if (Build.VERSION.SDK_INT >= 20) {
                    if (getDisplay().getState() == Display.STATE_ON) {
                        onDisplayOn();
                    } else if (getDisplay().getState() == Display.STATE_OFF) {
                        onDisplayOff();
                    }
                }
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }
        };
    }

    private static void log(String log) {
        LogUtils.logi(StringDecoder.decode(""), log);
    }

    private static void pauseMonitoring() {
        // Records that the screen went off; resumeMonitoring acts only after a pause, so repeated
        // STATE_ON changes with no off in between start no extra polling.
        paused = true;
        log(StringDecoder.decode(""));
        broadcast(StringDecoder.decode(""));
        // Stops any unlock polling that an earlier resume started if the screen goes off before
        // the device is unlocked.
        handler.removeCallbacks(keyguardCheckTask);
    }

    private static void resumeMonitoring() {
        if (!paused) {
            return;
        }
        log(StringDecoder.decode(""));

        // 轮询判断锁屏状态，用于过滤掉亮屏幕的非解锁状态
        handler.postDelayed(keyguardCheckTask, 500);
        broadcast(StringDecoder.decode(""));
        // Cleared so that a further on event without an off in between is ignored.
        paused = false;
    }

    private static void broadcast(String action) {
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(action));
    }

    public static void init(final Application app) {
        // Below API level 20 nothing is set, so application, display and keyguardManager stay
        // null.
        if (Build.VERSION.SDK_INT < 20) {
            return;
        }

        application = app;
        keyguardManager = (KeyguardManager)app.getSystemService(StringDecoder.decode(""));

        DisplayManager displayManager =
                (DisplayManager) app.getSystemService(StringDecoder.decode(""));
        display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);

        // This local Handler hides the static field; only the display listener uses the main
        // looper.
        Handler handler = new Handler(Looper.getMainLooper());
        // When init is called again, the existing listener is unregistered and the same object is
        // registered again, so it is never registered twice.
        if (displayListener != null) {
            displayManager.unregisterDisplayListener(displayListener);
        } else {
            createDisplayListener();
        }
        displayManager.registerDisplayListener(displayListener, handler);
    }
}
