/*
 * Hands the notification's flashlight switch to FlashlightController and returns whether the
 * switch worked.
 */
package unnamed;

/**
 * 通知栏手电筒开关 (由通知栏中转页调用)
 */
public class FlashlightSettings {

    public static boolean setEnabled(boolean on) {
        return FlashlightController.setEnabled(on);
    }
}
