/*
 * Initializer step that looks up a class by name at runtime and, if it exists, calls one of its
 * declared no-argument methods and stores the returned string under getKey(). If the class is
 * missing, the key is marked missing and the method returns without calling finish. If the method
 * is missing or fails, that is ignored, but finish still runs.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInitializer extends BaseInitializer {

  public ReflectiveInitializer(BaseInitializer initializer) {
    super(initializer);
  }

  @Override
  public void initialize(Context context) {
    Class<?> configClazz;
    try {
      configClazz = Class.forName(StringDecoder.a(""));
    } catch (ClassNotFoundException e) {
      markMissing(getKey());
      return;
    }

    try {
      Method method = configClazz.getDeclaredMethod(StringDecoder.a(""));
      // The Class object is passed as the receiver, which invoke ignores when the method is
      // static. The result is cast to String.
      String value = (String) method.invoke(configClazz);
      putValue(getKey(), value);
    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
    }

    finish(getFinishKey());
  }

  @Override
  public String getKey() {
    return StringDecoder.a("");
  }

  @Override
  public String getLabel() {
    return StringDecoder.a("");
  }

  @Override
  public String getFinishKey() {
    return StringDecoder.a("");
  }
}
