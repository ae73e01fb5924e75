/*
 * A stream at end from the start; the shared INSTANCE holds no state.
 */
package unnamed;

import java.io.InputStream;

/**
 * 空输入流，read() 始终返回 -1
 */
public class EmptyInputStream extends InputStream {
    public static final EmptyInputStream INSTANCE = new EmptyInputStream();

    @Override
    public int read() {
        return -1;
    }
}
