/*
 * Describes a generic type at runtime as a raw class plus its type arguments. For example, new
 * ParameterizedTypeImpl(User.class) stands for List<User>, and the type reports no owner.
 */
package com.quavafen.page.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/** The type raw&lt;args&gt; (List&lt;clazz&gt; by default), for Gson to read JSON into. */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> clazz) {
        this(List.class, new Type[]{clazz});
    }

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so a caller who changes the returned array does not change this type.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
