/*
 * A DexClassLoader that looks in its own dex path before the parent, reversing the usual
 * parent-first order. loadClass tries already-loaded classes, then findClass, then the parent, or
 * a reflective bootstrap lookup when there is no parent, and finally the standard loadClass.
 * findLoadedOrDefined does only the first two steps and returns null instead of throwing.
 */
package unnamed;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public Class<?> findLoadedOrDefined(String name) {
        Class<?> result = findLoadedClass(name);
        if (result == null) {
            try {
                // Any Throwable from findClass, including ClassNotFoundException and linkage
                // errors, is swallowed, so the result stays null.
                result = findClass(name);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> c = findLoadedClass(name);
        if (c == null) {
            try {
                c = findClass(name);
            } catch (Throwable ignored) {
            }
        }
        if (c == null) {
            try {
                if (getParent() != null) {
                    c = getParent().loadClass(name);
                } else {
                    // getDeclaredMethod looks only at methods the runtime class itself declares;
                    // if it finds none, the exception is swallowed and c stays null.
                    c = (Class<?>) getClass().getDeclaredMethod("findBootstrapClassOrNull", new Class[]{String.class}).invoke(this, new Object[]{name});
                }
            } catch (Throwable ignored) {
            }
        }
        if (resolve) {
            resolveClass(c);
        }
        // Reached when every earlier step failed; the superclass then applies its normal
        // delegation and throws ClassNotFoundException if nothing is found.
        if (c == null) {
            return super.loadClass(name, resolve);
        }
        return c;
    }
}
