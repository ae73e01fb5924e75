/*
 * BaseResult carrying a ConfigBean payload; each constructor forwards its arguments unchanged to
 * the matching BaseResult constructor.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;

public class ConfigResult extends BaseResult<ConfigBean> {
    public static final int DEFAULT_TYPE = 1;

    public ConfigResult() {
        super();
    }

    public ConfigResult(int type) {
        super(type);
    }

    public ConfigResult(int type, ConfigBean data) {
        super(type, data);
    }
}
