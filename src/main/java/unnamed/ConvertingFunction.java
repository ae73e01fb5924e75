package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.function.Function;

@FunctionalInterface
@GwtCompatible
public interface ConvertingFunction<F, T> extends Function<F, T> {
    /**
     * Returns the result of applying this function to {@code input}.
     */
    @CanIgnoreReturnValue
    @Override
    T apply(F input);

    /**
     * Indicates whether another object is equal to this function.
     */
    @Override
    boolean equals(Object object);

}
