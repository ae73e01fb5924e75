/*
 * Puts the three routes of group "main" into the atlas: two activities and one provider. Each is
 * keyed by its path, and a later put with an equal key would replace the earlier entry, so paths
 * must stay unique within the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvaria.cleaner.module.CleanerADStartActivity;
import com.lorvaria.cleaner.module.HomeActivity;
import unnamed.MainServiceProvider;

import java.util.Map;

/** The route table of group "main", as arouter-compiler writes it from the @Route annotations. */
public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Four injectable extras are declared; from, path and jumpData share code 8, while
        // routeUri alone carries code 10.
        atlas.put("/main/CleanerADStartActivity", RouteMeta.build(RouteType.ACTIVITY, CleanerADStartActivity.class, "/main/CleanerADStartActivity", "main", new java.util.HashMap<String, Integer>(){{put("routeUri", 10); put("path", 8); put("from", 8); put("jumpData", 8); }}, -1, -2147483648));
        // HomeActivity declares seven injectable extras: tabId and tabIndex share code 3, and
        // fromStartPage alone uses code 0.
        atlas.put("/main/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/main/HomeActivity", "main", new java.util.HashMap<String, Integer>(){{put("tabId", 3); put("fromStartPage", 0); put("fromHomeAction", 8); put("from", 8); put("tabIndex", 3); put("jumpData", 8); put("source", 8); }}, -1, -2147483648));
        // As a PROVIDER route, navigation yields a MainServiceProvider instance instead of
        // starting a screen, and no parameter map is given.
        atlas.put("/main/provider/MainService", RouteMeta.build(RouteType.PROVIDER, MainServiceProvider.class, "/main/provider/MainService", "main", null, -1, -2147483648));
    }
}
