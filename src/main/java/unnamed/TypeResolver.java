package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/** Finds a class among the type arguments of an object's generic interface. */
public final class TypeResolver {
    private TypeResolver() {
    }

    /** At nesting depth {@code depth}, take type argument {@code index}. */
    public static class TypeIndex {
        public final int depth;
        public final int index;

        public TypeIndex(int depth, int index) {
            this.depth = depth;
            this.index = index;
        }
    }

    /**
     * Walks the type arguments of obj's generic interface number {@code interfaceIndex} along {@code path}
     * (e.g. IResponse&lt;List&lt;X&gt;&gt; with (0,0),(1,0) gives X); Object when it cannot be resolved.
     */
    public static Class<?> resolveClass(Object obj, int interfaceIndex, List<TypeIndex> path) {
        Type[] interfaces = obj.getClass().getGenericInterfaces();
        Type type = interfaceIndex < interfaces.length ? interfaces[interfaceIndex] : null;
        for (TypeIndex step : path) {
            if (!(type instanceof ParameterizedType)) {
                return Object.class;
            }
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            type = step.index < args.length ? args[step.index] : null;
        }
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class<?>) type : Object.class;
    }
}
