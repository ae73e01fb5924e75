/*
 * A lazily created single instance looks up ARouter providers by path and caches them in a map.
 * getMainService and getModuleService are shortcuts for two paths from RouterPaths.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lorvaria.base.router.main.IMainService;
import com.lorvaria.base.router.main.IModuleService;

import java.util.HashMap;

/**
 * 服务
 */
public class ProviderRouter {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static ProviderRouter instance = null;
    private HashMap<String, IProvider> providerCache;

    public ProviderRouter() {
        providerCache = new HashMap<>();
    }

    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 获取基本业务服务
     */
    public IMainService getMainService() {
        return getProvider(RouterPaths.mainServiceImpPath);
    }


    /**
     * 获取模块化动态加载业务服务
     */
    public IModuleService getModuleService() {
        return getProvider(RouterPaths.moduleServiceImpPath);
    }


    /**
     * 按路径获取服务，获取过的会缓存
     */
    public <T extends IProvider> T getProvider(String providerPath) {
        // Null or empty paths return null without touching the cache.
        if (TextUtils.isEmpty(providerPath)) {
            return null;
        }

        if (providerCache.containsKey(providerPath)) {
            return (T) providerCache.get(providerPath);
        } else {
            T object = null;
            try {

                object = (T) ARouterFacade.getInstance().build(providerPath).navigation();
                if (object != null) {
                    // Only non-null results are cached, so a path that fails to resolve is looked
                    // up again on every call; a lookup exception is printed and null is returned.
                    providerCache.put(providerPath, object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }
    }
}
