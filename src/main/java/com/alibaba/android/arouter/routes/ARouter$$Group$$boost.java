package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvaria.cleaner.module.home.boost.BoostResultFlowAdFragment;

import java.util.Map;

/** The route table of group "boost", as arouter-compiler writes it from the @Route annotations. */
public class ARouter$$Group$$boost implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/boost/BoostResultFlowAdFragment", RouteMeta.build(RouteType.FRAGMENT, BoostResultFlowAdFragment.class, "/boost/BoostResultFlowAdFragment", "boost", null, -1, -2147483648));
    }
}
