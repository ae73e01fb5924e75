/*
 * Returns the binary name, so a nested class gives "java.util.Map$Entry".
 */
package unnamed;

/**
 * Class-name helper.
 */
public final class ClassUtils {

    private ClassUtils() {
    }

    public static String nameOf(Class<?> clazz) {
        return clazz.getName();
    }
}
