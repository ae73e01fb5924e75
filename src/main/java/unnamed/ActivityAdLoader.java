/*
 * Base for ad loaders whose source needs an Activity rather than any Context. It resolves an
 * Activity once, when the loader is constructed, and declares ECPM calculation supported. Caching
 * is offered only when an Activity was found. Subclasses get two helpers: one reports show
 * failures in whichever listener form is present, and one abandons loading when there is no
 * Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 对于必须使用Activity的广告
 *
 */
public abstract class ActivityAdLoader extends AdLoader {

    /**
     * Null only when neither the given context nor the top of the activity stack yields an
     * Activity; isSupportCache and checkActivityContext both depend on it.
     */
    public Activity mActivity;

    /**
     * Default failure details, -100 with an unknown-error message, left for subclasses to pass to
     * notifyShowFailed.
     */
    public int errorCode = -100;
    public String errorMessage = "未知错误";
    public ActivityAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        //优先从context获取最顶层的Activity，若无，则获取当前显示的Activity。
        mActivity = ActivityUtils.getActivityByContext(context);
        if (mActivity == null) {
            mActivity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public boolean isSupportCache() {
        return mActivity != null;
    }

    public void notifyShowFailed(int errorCode, String errorMessage) {
        if (adListener != null) {
            // An IAdListener2 receives the code and message wrapped in an ErrorInfo; a plain
            // IAdListener gets only the no-argument callback, so the details are dropped.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMessage));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    public boolean checkActivityContext() {
        // With no Activity, the loader logs, moves on to the next source through loadNext and
        // records a load-fail stat. When the SDK params are in debug mode it also shows a toast
        // naming the ad position, then returns false so the caller stops loading.
        if (mActivity == null) {
            LogUtils.logi(AD_LOG_TAG, "Bingomobi不支持使用非Activity类型的context！");
            loadNext();
            loadFailStat("Bingomobi不支持使用非Activity类型的context！");
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " Bingomobi不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
}
