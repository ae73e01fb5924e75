/*
 * Registers the two activity routes of group "permission" into the atlas that ARouter hands to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvaria.cleaner.activity.PermissionActivity;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.Map;

/** The route table of group "permission", as arouter-compiler writes it from the @Route annotations. */
public class ARouter$$Group$$permission implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // PermissionActivity declares four injectable extras: lastCleanTime and fileSize share
        // code 4, source uses 8 and isOnekeyClean uses 0.
        atlas.put("/permission/PermissionActivity", RouteMeta.build(RouteType.ACTIVITY, PermissionActivity.class, "/permission/PermissionActivity", "permission", new java.util.HashMap<String, Integer>(){{put("lastCleanTime", 4); put("fileSize", 4); put("source", 8); put("isOnekeyClean", 0); }}, -1, -2147483648));
        // This activity sits in a different package from the other route, yet it joins the same
        // group because its group argument is "permission". It has no injectable extras.
        atlas.put("/permission/PermissionGuideActivity", RouteMeta.build(RouteType.ACTIVITY, PermissionGuideActivity.class, "/permission/PermissionGuideActivity", "permission", null, -1, -2147483648));
    }
}
