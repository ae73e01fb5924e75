/*
 * Switches the camera flash on or off through CameraManager's torch mode on API 23 and above. It
 * uses the first camera that reports a flash unit. The last known torch state is kept in a static
 * flag. setEnabled sets the flag itself, and a torch callback registered on the first successful
 * lookup also updates it when the torch changes from elsewhere.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

/**
 * 手电筒: 通过 CameraManager 的 torch 模式开关闪光灯
 */
public class FlashlightController {

    private static boolean enabled;
    private static boolean callbackRegistered;

    private static String findTorchCamera(CameraManager manager) throws Exception {
        for (String id : manager.getCameraIdList()) {
            // A null FLASH_INFO_AVAILABLE is treated like false, so that camera is skipped.
            Boolean hasFlash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (Boolean.TRUE.equals(hasFlash)) {
                return id;
            }
        }
        return null;
    }

    /**
     * @return 是否成功切换
     */
    public static synchronized boolean setEnabled(boolean on) {
        // Torch mode and its callback are only available from API 23 (M), so older devices always
        // report failure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        CameraManager manager = (CameraManager) Utils.getApp().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            String cameraId = findTorchCamera(manager);
            if (cameraId == null) {
                return false;
            }
            // The callback is registered once per process, for the camera found on that call, and
            // its events arrive on the main looper.
            if (!callbackRegistered) {
                // 其他应用或系统开关闪光灯时同步状态
                manager.registerTorchCallback(new CameraManager.TorchCallback() {
                    @Override
                    public void onTorchModeChanged(String id, boolean torchOn) {
                        if (id.equals(cameraId)) {
                            enabled = torchOn;
                        }
                    }
                }, new Handler(Looper.getMainLooper()));
                callbackRegistered = true;
            }
            // The flag is only set after setTorchMode returns. If it throws, the catch below
            // returns false and the flag keeps its old value.
            manager.setTorchMode(cameraId, on);
            enabled = on;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }
}
