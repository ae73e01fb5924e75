/*
 * Supplier interface whose get may return null, with NullProvider as a stateless singleton
 * implementation that always returns null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NullableProvider {
    @Nullable
    xj4 get();

    final class NullProvider implements NullableProvider {
        @NotNull
        public static final NullProvider INSTANCE = new NullProvider();

        private NullProvider() {
        }

        @Nullable
        @Override
        public xj4 get() {
            return null;
        }
    }
}
