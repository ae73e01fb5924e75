/*
 * Declares getName as returning a non-null ItemName.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NamedAdItem extends Named {
    @NotNull
    ItemName getName();
}
