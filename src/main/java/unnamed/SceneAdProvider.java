/*
 * Extends SourceAdLoader with extra logging. Construction and loadAfterInit each log a line tagged
 * with sourceTypeName, and loadAfterInit also shows a message built from sourceTypeName and
 * adPlatform through MessageNotifier. A failed load logs an error with the scene ad id, position
 * id and chosen source name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Locale;

public class SceneAdProvider extends SourceAdLoader {

    public SceneAdProvider(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + sourceTypeName);
    }

    @Override
    public void loadAfterInit() {
        // The parent's load step runs first, so the log line and the message come only after
        // super.loadAfterInit returns.
        super.loadAfterInit();
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + sourceTypeName);
        String message = StringDecoder.decode("") +
                sourceTypeName + StringDecoder.decode("") +
                adPlatform + StringDecoder.decode("");
        MessageNotifier.show(context, message);
    }

    @Override
    public void onLoadAdFailed(String msg) {
        String source;
        // Uses adPlatform instead when sourceTypeName is empty or equals a decoded marker string,
        // so the error line names the platform in those cases.
        if (TextUtils.isEmpty(sourceTypeName) || StringDecoder.decode("").equals(sourceTypeName)) {
            source = adPlatform;
        } else {
            source = sourceTypeName;
        }
        // Locale.CHINA fixes the locale used to format the four arguments.
        LogUtils.loge(AD_LOG_TAG, String.format(Locale.CHINA, StringDecoder.decode(""), SceneAdProvider.class.getSimpleName(), sceneAdId, positionId, source));
    }


}
