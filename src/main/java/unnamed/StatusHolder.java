package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A releasable object that reports whether it is ready and gives a non-null config.
 */
public interface StatusHolder extends Releasable {

    boolean isReady();

    @NotNull
    StatusConfig getConfig();

}
