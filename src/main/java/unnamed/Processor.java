/*
 * Contract for a switchable step that maps a non-null ContentPayload to a non-null result.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Processor {
    @NotNull
    ContentPayload process(@NotNull ContentPayload payload);

    boolean isEnabled();
}
