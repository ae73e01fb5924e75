/*
 * Finds the accessors once, by reflection, when the object is built: a public getX or isX getter,
 * a setX setter taking the getter's return type (or the declared type), and, only when no getter
 * exists, a public field with the given name. get and set prefer the methods and wrap any
 * reflective failure in IllegalStateException.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** A Property read and written through the class's getter and setter (get/is/set + Name), or its public field. */
class PropertyImpl<T, V> extends Property<T, V> {
    private Method getter;
    private Method setter;
    private Field field;

    PropertyImpl(Class<T> clazz, Class<V> type, String name) {
        super(type, name);
        // Only the first letter is capitalised, so "url" looks for getUrl, isUrl and setUrl.
        String cap = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                getter = clazz.getMethod(prefix + cap);
                break;
            } catch (NoSuchMethodException ignored) {
            }
        }
        try {
            // The setter's parameter must match exactly; for example, getAge() returning int finds
            // setAge(int) but not setAge(Integer).
            setter = clazz.getMethod("set" + cap, getter != null ? getter.getReturnType() : type);
        } catch (NoSuchMethodException ignored) {
        }
        if (getter == null) {
            try {
                field = clazz.getField(name);
            } catch (NoSuchFieldException e) {
                // With neither a getter nor a public field the property cannot be read, so
                // construction fails.
                throw new IllegalArgumentException("No accessor for " + name + " on " + clazz.getName());
            }
        }
    }

    @Override
    public boolean isReadOnly() {
        return setter == null && field == null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(T object) {
        try {
            return (V) (getter != null ? getter.invoke(object) : field.get(object));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void set(T object, V value) {
        if (isReadOnly()) {
            super.set(object, value);
        }
        try {
            if (setter != null) {
                setter.invoke(object, value);
            } else {
                field.set(object, value);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
