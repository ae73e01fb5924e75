/*
 * Opens an input stream for a class given its binary name, or returns null.
 */
package unnamed;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InputStreamProvider {
    @Nullable
    InputStream open(@NotNull QualifiedName binaryClassName);
}
