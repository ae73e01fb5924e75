/*
 * Holder for one nullable value that is set only through the constructor.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public final class ValueHolder2<T> {

    @Nullable
    private T value;

    public ValueHolder2(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public final T getValue() {
        return value;
    }

}
