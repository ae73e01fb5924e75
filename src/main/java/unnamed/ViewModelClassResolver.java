/*
 * Walks up from the owner's class through its superclasses and returns the first type argument
 * that is a ViewModel class, e.g. MyVm for class Page extends Base<Binding, MyVm>.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import androidx.lifecycle.ViewModel;

/**
 * 从页面类的泛型参数里找出 ViewModel 的类型
 */
public class ViewModelClassResolver {

    @SuppressWarnings("unchecked")
    public static Class<? extends ViewModel> viewModelClass(Object owner) {
        Class<?> cls = owner.getClass();
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Type variables and parameterized arguments are skipped, so only plain classes
                // match.
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<? extends ViewModel>) arg;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        // Reached only when no generic superclass up to Object names a ViewModel.
        throw new IllegalStateException("No ViewModel type argument on " + owner.getClass());
    }
}
