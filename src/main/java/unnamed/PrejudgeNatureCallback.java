package unnamed;

import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;

/**
 * Description 联网预判定结果回调
 */
public interface PrejudgeNatureCallback {

    /**
     * 返回联网预判定结果
     */
    void onNatureResult(PrejudgeNatureBean natureBean);
}
