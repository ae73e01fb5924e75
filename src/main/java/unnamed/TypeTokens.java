package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Generic types captured at run time. */
public final class TypeTokens {
    private TypeTokens() {
    }

    /** Subclass it anonymously to capture T: {@code new TypeReference<List<String>>(){}}. */
    public abstract static class TypeReference<T> {
        public final Type type;

        protected TypeReference() {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
    }
}
