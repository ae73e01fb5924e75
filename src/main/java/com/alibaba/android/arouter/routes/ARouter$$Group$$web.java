/*
 * Registers both routes of group "web", one activity and one fragment, and neither declares
 * injectable extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvaria.cleaner.module.web.CommonWebViewActivity;
import com.lorvaria.cleaner.module.web.CommonWebViewFragment;

import java.util.Map;

/** The route table of group "web", as arouter-compiler writes it from the @Route annotations. */
public class ARouter$$Group$$web implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/web/CommonWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/web/CommonWebViewActivity", "web", null, -1, -2147483648));
        // As a FRAGMENT route, navigating to this path makes ARouter return a new
        // CommonWebViewFragment for the caller to attach, rather than starting a screen.
        atlas.put("/web/CommonWebViewFragment", RouteMeta.build(RouteType.FRAGMENT, CommonWebViewFragment.class, "/web/CommonWebViewFragment", "web", null, -1, -2147483648));
    }
}
