/*
 * Turns InfoParams, ContentConfig and a scene id string into Baidu CPU ad request objects and
 * exposes display settings for them. buildAdRequest and buildWebAdRequestParam both take the user
 * id from UserIdProvider and the local city from params. The ad request's extra setting depends on
 * the parsed scene id. getFontSize and isDarkMode translate params into SDK values. No fields
 * change after construction, and every getter and builder reads params again on each call.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;

public final class CpuAdConfig {

    private final InfoParams params;
    private final ContentConfig contentConfig;
    private final String sceneId;

    public CpuAdConfig(@NonNull InfoParams params, @NonNull ContentConfig contentConfig, @NonNull String sceneId) {
        this.params = params;
        this.contentConfig = contentConfig;
        this.sceneId = sceneId;
    }

    /**
     * A scene id that is not a decimal integer, such as "abc", falls back to 1090, which sends
     * buildAdRequest down its list-scene branch.
     */
    public int getSceneId() {
        try {
            return Integer.parseInt(sceneId);
        } catch (Exception e) {
            return 1090;
        }
    }

    public ContentConfig getContentConfig() {
        return contentConfig;
    }

    public int getPageSize() {
        return params.getPageSize();
    }

    public CPUAdRequest buildAdRequest() {
        final CPUAdRequest.Builder requestBuilder = new CPUAdRequest.Builder();
        requestBuilder.setCustomUserId(UserIdProvider.getUserId());
        // Only 1080 and 1090 change the builder: 1080 sets the local-channel city, and 1090 (also
        // the fallback for an unparsable id) sets list scene 19. Any other id builds with the user
        // id alone.
        int sceneId = getSceneId();
        if (sceneId == 1080) {
            requestBuilder.setCityIfLocalChannel(params.getLocalCity());
        } else if (sceneId == 1090) {
            requestBuilder.setListScene(19);
        }
        return requestBuilder.build();
    }

    public CPUWebAdRequestParam buildWebAdRequestParam() {
        String userId = UserIdProvider.getUserId();
        boolean darkMode = params.isDarkMode();
        String city = params.getLocalCity();
        // The landing-page font size is always REGULAR here, regardless of the text-size mapping
        // that getFontSize performs.
        return new CPUWebAdRequestParam.Builder()
                .setCustomUserId(userId)
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(darkMode)
                .setCityIfLocalChannel(city)
                .build();
    }

    public int getRequestTimeout() {
        return params.getRequestTimeout();
    }

    public String getSourceId() {
        return contentConfig.sourceId;
    }

    public CpuLpFontSize getFontSize() {
        // SMALL and LARGE map to the matching SDK sizes, and every other text size value becomes
        // REGULAR.
        switch (params.getTextSize()) {
            case SMALL:
                return CpuLpFontSize.SMALL;
            case LARGE:
                return CpuLpFontSize.LARGE;
            default:
                return CpuLpFontSize.REGULAR;
        }
    }

    public boolean isDarkMode() {
        return params.isDarkMode();
    }

}
