/*
 * Null-safe equality: true for the same reference, both null included, or when a.equals(b).
 */
package unnamed;

public final class ObjectUtils {

    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

}
