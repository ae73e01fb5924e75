/*
 * Adds the single ResultPageActivity route to the atlas for group "resultpage".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvaria.cleaner.module.home.resultpage.ResultPageActivity;

import java.util.Map;

/** The route table of group "resultpage", as arouter-compiler writes it from the @Route annotations. */
public class ARouter$$Group$$resultpage implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Three extras can be injected: KEY_RESULT_TYPE under code 3, and key_tip and scene_form
        // under code 8. The keys keep their mixed casing, and map lookups on them are
        // case-sensitive.
        atlas.put("/resultpage/ResultPageActivity", RouteMeta.build(RouteType.ACTIVITY, ResultPageActivity.class, "/resultpage/ResultPageActivity", "resultpage", new java.util.HashMap<String, Integer>(){{put("KEY_RESULT_TYPE", 3); put("key_tip", 8); put("scene_form", 8); }}, -1, -2147483648));
    }
}
