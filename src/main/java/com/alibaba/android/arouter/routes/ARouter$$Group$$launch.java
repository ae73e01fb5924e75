/*
 * Registers the one activity route of group "launch", storing its RouteMeta in the atlas under the
 * same path string it carries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvaria.cleaner.module.launchad.LaunchAdActivity;

import java.util.Map;

/** The route table of group "launch", as arouter-compiler writes it from the @Route annotations. */
public class ARouter$$Group$$launch implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The parameter map names BACK_INDEX_FROM_HOT_TYPE as the only extra ARouter can inject
        // into LaunchAdActivity, tagged with type code 0.
        atlas.put("/launch/LaunchAdActivity", RouteMeta.build(RouteType.ACTIVITY, LaunchAdActivity.class, "/launch/LaunchAdActivity", "launch", new java.util.HashMap<String, Integer>(){{put("BACK_INDEX_FROM_HOT_TYPE", 0); }}, -1, -2147483648));
    }
}
