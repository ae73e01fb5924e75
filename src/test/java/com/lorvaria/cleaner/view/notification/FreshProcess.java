package com.lorvaria.cleaner.view.notification;

import java.lang.reflect.Field;

import com.blankj.utilcode.util.Utils;

import org.robolectric.RuntimeEnvironment;

import sun.misc.Unsafe;
import unnamed.FlashlightController;
import unnamed.NotificationScheduler;

/**
 * Test host: Robolectric gives each test a new Application but keeps the app's static fields from the tests before
 * it. A device starts the app in a new process; this puts the app-wide singletons back to that state (UtilCode's
 * Application, one NewNotificationManager built on the current Application, its receivers registered there).
 */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void reset() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        setStatic(NotificationScheduler.class, "instance", null);
        setStatic(NotificationViewNew.class, "sActionReceiver", null);
        setStatic(FlashlightController.class, "enabled", false);
        setStatic(FlashlightController.class, "callbackRegistered", false);
        NotificationActionReceiver.launchedFromNotification = false;
        // SingletonHolder.INSTANCE is static final: only Unsafe writes it
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        Field instance = NewNotificationManager.SingletonHolder.class.getDeclaredField("INSTANCE");
        unsafe.putObjectVolatile(unsafe.staticFieldBase(instance), unsafe.staticFieldOffset(instance), new NewNotificationManager());
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
