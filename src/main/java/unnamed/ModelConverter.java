package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 模型转换类
 */
public interface ModelConverter {

    /**
     * 根据传入的 {@link ClassKey} 得到 {@link ModelResult}
     */
    @Nullable
    ModelResult convert(@NotNull ClassKey classKey);
}
