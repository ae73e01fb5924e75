package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * 持有一个值的接口
 */
public interface ValueHolder extends ValueBase
{
    /** 持有的值，可为null */
    @Nullable
    Object getValue();
}
