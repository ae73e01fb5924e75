package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/** A cached config that could not be read back: reported with what was cached. */
public class ConfigCacheError extends ReportableBean {
    @JSONField(name = "position_id")
    public String positionId;
    @JSONField(name = "cache_content")
    public String cacheContent;
    @JSONField(name = "error_message")
    public String errorMessage;
}
