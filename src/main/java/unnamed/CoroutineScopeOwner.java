/*
 * A ScopeComponent that also exposes a non-null ContentPayload through getCoroutineScope.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface CoroutineScopeOwner extends ScopeComponent {
    @NotNull
    ContentPayload getCoroutineScope();
}
