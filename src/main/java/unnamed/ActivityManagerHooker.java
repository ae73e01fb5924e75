/*
 * On API levels 24 to 28, wraps the object held in a static ActivityManager singleton field in a
 * logging dynamic proxy. hookActivityManager finds the holder field by type, reads the holder's
 * instance field, wraps that value in ProxyHandler and writes the proxy back into the same field.
 * Later calls through that holder then go through the proxy. Two method names get a non-null
 * Boolean result, with any exception turned into false; every other call passes straight through.
 * Any Throwable during setup is caught and only logged.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Build;

import com.lorvaria.base.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * <p>
 * ActivityManager hooker
 */
public class ActivityManagerHooker {

    public static final String TAG = StringDecoder.decode("");

    public void hookActivityManager() {
        // 只在API [24, 28]
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            LogUtils.log(TAG, StringDecoder.decode(""));
            try {

                Class<?> holderClass = Class.forName(StringDecoder.decode(""));

                // 在ActivityManager中查找该类型的静态字段并取值
                Object holder = null;
                // Takes the first declared field whose type is exactly the holder class; get(null)
                // reads it as a static, and if it is not static the resulting exception is caught
                // at the end.
                for (Field field : ActivityManager.class.getDeclaredFields()) {
                    if (field.getType() == holderClass) {
                        field.setAccessible(true);
                        holder = field.get(null);
                        break;
                    }
                }
                // With no matching field there is nothing to replace, so it logs and stops without
                // hooking.
                if (holder == null) {
                    LogUtils.log(TAG, StringDecoder.decode(""));
                    return;
                } else {
                    Field instanceField = holderClass.getDeclaredField(StringDecoder.decode(""));
                    instanceField.setAccessible(true);
                    Object instance = instanceField.get(holder);
                    // A null instance leaves nothing to wrap, so it returns before any proxy is
                    // built.
                    if (instance == null) {
                        LogUtils.log(TAG, StringDecoder.decode(""));
                        return;
                    }
                    ProxyHandler proxyHandler = new ProxyHandler(instance);
                    // The proxy implements only this one interface, so the field must accept that
                    // type; if it does not, set throws and the outer catch logs it.
                    Class<?> interfaceClass = Class.forName(StringDecoder.decode(""));
                    // 生成代理类
                    Object proxyInstance = Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class<?>[]{interfaceClass}, proxyHandler);
                    // 原地替换
                    instanceField.set(holder, proxyInstance);
                    LogUtils.log(TAG, StringDecoder.decode(""));
                }
                // Reached only on success, because both null branches return earlier.
                LogUtils.log(TAG, "");
            } catch (Throwable e) {
                LogUtils.log(TAG, StringDecoder.decode(""));
            }
        }
    }

    /**
     * Non-static inner class, so each handler also holds the enclosing hooker.
     */
    public class ProxyHandler implements InvocationHandler {

        // 被代理的原始对象
        private Object mInstances;

        public ProxyHandler(Object mInstances) {
            this.mInstances = mInstances;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String methodName = method.getName();
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + methodName + StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(methodName)
                    || StringDecoder.decode("").equals(methodName)
            ) {
                try {
                    // Any failure, including the target throwing or a non-Boolean return failing
                    // the cast, falls into the catch. For example, a null result becomes false and
                    // a thrown exception also becomes false instead of reaching the caller.
                    Boolean result = (Boolean) method.invoke(mInstances, args);
                    LogUtils.log(StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );
                    return result == null ? false : result;
                } catch (Exception e) {
                    LogUtils.log(StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );
                    // 保证调用不会因异常导致崩溃
                    return false;
                }
            }
            // Other methods are forwarded unchanged; unwrapping InvocationTargetException makes
            // the caller see the target's own exception type, not the reflection wrapper.
            try {
                return method.invoke(mInstances, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
