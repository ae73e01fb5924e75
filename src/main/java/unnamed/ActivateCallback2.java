/*
 * Single-method callback handed the DeviceActivateBean that device activation produced.
 */
package unnamed;

import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;

public interface ActivateCallback2 {
    void onActivateResult(DeviceActivateBean bean);
}
