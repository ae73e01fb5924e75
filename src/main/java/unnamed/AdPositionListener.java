package unnamed;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;

/** The result of a position config load: the config, or an error code and message. */
public interface AdPositionListener {
    void onPositionConfig(PositionConfigBean config);

    void onResult(int code, String message);
}
