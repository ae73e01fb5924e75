/*
 * The private constructor stops instances from being created outside this class.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible(emulated = true)
public class NoInstance {
    private NoInstance() {}
}
