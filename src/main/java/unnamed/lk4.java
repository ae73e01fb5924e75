/*
 * Abstract base that gives kk4 implementations value-based equals, hashCode and toString built
 * from b(), c() and getType().
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class lk4 implements kk4 {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof kk4)) return false;

        kk4 other = (kk4) obj;
        // b() and c() are compared with !=, then getType() with equals.
        if (b() != other.b()) return false;
        if (c() != other.c()) return false;
        if (!getType().equals(other.getType())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = c().hashCode();
        // When qk4.v(getType()) is true, the hash ignores both b() and the type's hash and adds
        // the constant 19 instead.
        if (qk4.v(getType())) {
            return result * 31 + 19;
        }
        else {
            return result * 31 + (b() ? 17 : getType().hashCode());
        }
    }

    @Override
    public String toString() {
        // Produces "*" when b() is true, the bare type when c() is Variance.INVARIANT, and
        // otherwise c(), a space, then the type.
        if (b()) return "*";
        if (c() == Variance.INVARIANT) return getType().toString();
        return c() + " " + getType();
    }
}
