/*
 * Holds one shared TypeReference for Object, created as an anonymous subclass and handed out by
 * getTYPE_OBJECT.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypeHolder {
    @NotNull
    private static final TypeTokens.TypeReference<Object> TYPE_OBJECT = new TypeTokens.TypeReference<Object>(){};

    @NotNull
    public static final TypeTokens.TypeReference<Object> getTYPE_OBJECT() {
        return TYPE_OBJECT;
    }
}
