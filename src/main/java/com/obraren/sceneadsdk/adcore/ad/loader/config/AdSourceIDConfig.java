package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.util.ArrayList;
import java.util.List;

/** A network's ids for this app, as the config server names them. */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;

    /** The ids that are set, in order. */
    public List<String> toList() {
        List<String> list = new ArrayList<>();
        for (String id : new String[]{appId, appKey, appSecret}) {
            if (id != null && !id.isEmpty()) {
                list.add(id);
            }
        }
        return list;
    }
}
