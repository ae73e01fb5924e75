package unnamed;

import com.obraren.sceneadsdk.base.services.ISdkConfigService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's services by interface; a service nobody registered is null. The SDK's own settings service is always there. */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(ISdkConfigService.class, new SdkConfigService());
    }

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) SERVICES.get(type);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
