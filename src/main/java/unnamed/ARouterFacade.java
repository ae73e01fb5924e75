package unnamed;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$account;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$boost;
import com.alibaba.android.arouter.routes.ARouter$$Group$$clean;
import com.alibaba.android.arouter.routes.ARouter$$Group$$launch;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.alibaba.android.arouter.routes.ARouter$$Group$$permission;
import com.alibaba.android.arouter.routes.ARouter$$Group$$resultpage;
import com.alibaba.android.arouter.routes.ARouter$$Group$$web;
import com.blankj.utilcode.util.Utils;

/**
 * The app's one door to ARouter: starts ARouter on first use and hands each call to it.
 * A path with no route ends as ARouter ends it (NavigationCallback.onLost, or null).
 */
public class ARouterFacade {

    private static volatile ARouterFacade instance;

    private ARouterFacade() {
    }

    public static ARouterFacade getInstance() {
        if (instance == null) {
            synchronized (ARouterFacade.class) {
                if (instance == null) {
                    init(Utils.getApp());
                    instance = new ARouterFacade();
                }
            }
        }
        return instance;
    }

    public static ARouterFacade instance() {
        return getInstance();
    }

    private static void init(Application application) {
        ARouter.init(application);
        // ARouter's own group (autowired and interceptor services) is found by scanning the dex; where there is
        // no dex to scan it is added here, so that inject() still runs the $$ARouter$$Autowired syringes
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$account());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$web());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$permission());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$main());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$launch());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$resultpage());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$boost());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$clean());
        // ARouter looked its interceptor service up before these groups were there: look it up again, else each
        // activity navigation (which runs the interceptors) fails
        try {
            java.lang.reflect.Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Postcard build(String path) {
        try {
            return ARouter.getInstance().build(path);
        } catch (HandlerException e) {
            // ARouter refuses an empty path or one without a leading '/': such a card finds no route
            return new Postcard(path, null);
        }
    }

    public Postcard build(Uri uri) {
        try {
            return ARouter.getInstance().build(uri);
        } catch (HandlerException e) {
            return new Postcard(uri == null ? null : uri.getPath(), null, uri, null);
        }
    }

    public Postcard buildPath(String path) {
        return build(path);
    }

    public Postcard buildUri(Uri uri) {
        return build(uri);
    }

    public Postcard buildByUri(Uri uri) {
        return build(uri);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public <T> T getService(Class<? extends T> service) {
        return navigation(service);
    }

    public <T> T findService(Class<? extends T> service) {
        return navigation(service);
    }
}
