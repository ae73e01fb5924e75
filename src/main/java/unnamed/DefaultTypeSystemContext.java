/*
 * Singleton implementation of yk4. Every interface method forwards its arguments unchanged to a
 * static function on a_2, passing this first as the context. It holds no fields apart from
 * INSTANCE. Method names do not line up between the two sides (A goes to o, B to s), so any edit
 * must check the exact target on a_2 rather than assume a pattern. createTypeCheckerContext is the
 * one method not marked @Override; it returns a Kotlin AbstractTypeCheckerContext built from two
 * flags.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeCheckerContext;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultTypeSystemContext implements yk4 {
    /**
     * Sole instance; the private constructor below prevents any other.
     */
    @NotNull
    public static final DefaultTypeSystemContext INSTANCE = new DefaultTypeSystemContext();

    /**
     * Empty because the class keeps no state of its own to set up.
     */
    private DefaultTypeSystemContext() {
    }

    /**
     * Forwards the marker and index to a_2.o; no bounds check on index happens here.
     */
    @Override
    @NotNull
    public dm4 A(@NotNull yl4 marker, int index) {
        return a_2.o(this, marker, index);
    }

    /**
     * Nullable: returns a Kotlin PrimitiveType or null as a_2.s yields it, so callers must handle
     * null.
     */
    @Override
    @Nullable
    public PrimitiveType B(@NotNull em4 marker) {
        return a_2.s(this, marker);
    }

    @Override
    public boolean C(@NotNull em4 marker) {
        return a_2.C(this, marker);
    }

    @Override
    public boolean D(@NotNull am4 marker) {
        return a_2.S(this, marker);
    }

    @Override
    public boolean E(@NotNull yl4 marker) {
        return a_2.N(this, marker);
    }

    @Override
    public boolean F(@NotNull em4 marker) {
        return a_2.I(this, marker);
    }

    /**
     * Two-marker check; the argument order is kept when forwarded to a_2.A.
     */
    @Override
    public boolean G(@NotNull am4 marker, @NotNull am4 other) {
        return a_2.A(this, marker, other);
    }

    @Override
    public boolean H(@NotNull am4 marker) {
        return a_2.O(this, marker);
    }

    /**
     * Returns the int from a_2.b0 unchanged.
     */
    @Override
    public int I(@NotNull em4 marker) {
        return a_2.b0(this, marker);
    }

    /**
     * Also yields a nullable PrimitiveType for an em4 marker like B, but through a_2.r instead of
     * a_2.s.
     */
    @Override
    @Nullable
    public PrimitiveType J(@NotNull em4 marker) {
        return a_2.r(this, marker);
    }

    @Override
    @NotNull
    public yl4 K(@NotNull fm4 marker) {
        return a_2.t(this, marker);
    }

    @Override
    public boolean L(@NotNull em4 marker) {
        return a_2.M(this, marker);
    }

    /**
     * M and N both return Collection<yl4>, but they take different marker types and forward to
     * different functions, f0 and c0.
     */
    @Override
    @NotNull
    public Collection<yl4> M(@NotNull em4 marker) {
        return a_2.f0(this, marker);
    }

    @Override
    @NotNull
    public Collection<yl4> N(@NotNull am4 marker) {
        return a_2.c0(this, marker);
    }

    @Override
    @NotNull
    public em4 O(@NotNull yl4 marker) {
        return a_2.h0(this, marker);
    }

    @Override
    public boolean P(@NotNull em4 marker) {
        return a_2.F(this, marker);
    }

    @Override
    @NotNull
    public dd4 Q(@NotNull em4 marker) {
        return a_2.p(this, marker);
    }

    /**
     * Nullable result: a wl4 or null straight from a_2.g.
     */
    @Override
    @org.jetbrains.annotations.Nullable
    public wl4 R(@org.jetbrains.annotations.NotNull yl4 marker) {
        return a_2.g(this, marker);
    }

    /**
     * The list is handed to a_2.B as given, without copying or filtering here.
     */
    @Override
    @org.jetbrains.annotations.NotNull
    public yl4 S(@org.jetbrains.annotations.NotNull List<? extends yl4> list) {
        return a_2.B(this, list);
    }

    /**
     * Returns Kotlin's CaptureStatus for the marker via a_2.k.
     */
    @Override
    @org.jetbrains.annotations.NotNull
    public CaptureStatus T(@org.jetbrains.annotations.NotNull tl4 marker) {
        return a_2.k(this, marker);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public yl4 U(@org.jetbrains.annotations.NotNull yl4 marker) {
        return a_2.X(this, marker);
    }

    @Override
    @NotNull
    public dm4 V(@NotNull sl4 marker) {
        return a_2.d0(this, marker);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public yl4 W(@org.jetbrains.annotations.NotNull tl4 marker) {
        return a_2.W(this, marker);
    }

    @Override
    public boolean X(@org.jetbrains.annotations.NotNull em4 marker) {
        return a_2.D(this, marker);
    }

    @Override
    public boolean Y(@org.jetbrains.annotations.NotNull em4 marker) {
        return a_2.J(this, marker);
    }

    /**
     * Nullable counterpart of U and l0, which also map a yl4 to a yl4, forwarding to a_2.u.
     */
    @Override
    @Nullable
    public yl4 Z(@org.jetbrains.annotations.NotNull yl4 marker) {
        return a_2.u(this, marker);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public am4 a(@org.jetbrains.annotations.NotNull wl4 marker) {
        return a_2.U(this, marker);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public tl4 a0(@org.jetbrains.annotations.NotNull am4 marker) {
        return a_2.d(this, marker);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public am4 b(@org.jetbrains.annotations.NotNull yl4 marker) {
        return a_2.h(this, marker);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public am4 b0(@org.jetbrains.annotations.NotNull yl4 marker) {
        return a_2.V(this, marker);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public em4 c(@org.jetbrains.annotations.NotNull am4 marker) {
        return a_2.i0(this, marker);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public TypeVariance c0(@org.jetbrains.annotations.NotNull dm4 marker) {
        return a_2.x(this, marker);
    }

    /**
     * The flag is forwarded untouched to a_2.m0; n below pairs a yl4 with a flag for a_2.l0 in the
     * same way.
     */
    @Override
    @org.jetbrains.annotations.NotNull
    public am4 d(@org.jetbrains.annotations.NotNull am4 marker, boolean flag) {
        return a_2.m0(this, marker, flag);
    }

    /**
     * Tests the marker against a cd4 target through a_2.z, in that argument order.
     */
    @Override
    public boolean d0(@org.jetbrains.annotations.NotNull yl4 marker, @org.jetbrains.annotations.NotNull cd4 target) {
        return a_2.z(this, marker, target);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public am4 e(@org.jetbrains.annotations.NotNull wl4 marker) {
        return a_2.j0(this, marker);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public fm4 e0(@org.jetbrains.annotations.NotNull lm4 marker) {
        return a_2.v(this, marker);
    }

    @Override
    public boolean f(@org.jetbrains.annotations.NotNull em4 marker) {
        return a_2.T(this, marker);
    }

    @Override
    public boolean f0(@NotNull yl4 marker) {
        return a_2.K(this, marker);
    }

    @Override
    public int g(@org.jetbrains.annotations.NotNull yl4 marker) {
        return a_2.b(this, marker);
    }

    /**
     * Nullable result; the status argument travels with the marker to a_2.j.
     */
    @Override
    @org.jetbrains.annotations.Nullable
    public am4 g0(@org.jetbrains.annotations.NotNull am4 marker, @org.jetbrains.annotations.NotNull CaptureStatus status) {
        return a_2.j(this, marker, status);
    }

    /**
     * Keeps the interface's getType name and forwards to a_2.getType.
     */
    @Override
    @org.jetbrains.annotations.NotNull
    public yl4 getType(@org.jetbrains.annotations.NotNull dm4 marker) {
        return a_2.getType(this, marker);
    }

    @Override
    public boolean h(@org.jetbrains.annotations.NotNull tl4 marker) {
        return a_2.P(this, marker);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public ul4 h0(@org.jetbrains.annotations.NotNull am4 marker) {
        return a_2.e(this, marker);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public cm4 i(@org.jetbrains.annotations.NotNull am4 marker) {
        return a_2.c(this, marker);
    }

    @Override
    public boolean i0(@org.jetbrains.annotations.NotNull em4 marker) {
        return a_2.E(this, marker);
    }

    /**
     * The index goes straight to a_2.n; A and k also take an index with their marker.
     */
    @Override
    @org.jetbrains.annotations.NotNull
    public dm4 j(@org.jetbrains.annotations.NotNull cm4 marker, int index) {
        return a_2.n(this, marker, index);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public vl4 j0(@org.jetbrains.annotations.NotNull wl4 marker) {
        return a_2.f(this, marker);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public fm4 k(@org.jetbrains.annotations.NotNull em4 marker, int index) {
        return a_2.q(this, marker, index);
    }

    /**
     * Two em4 markers are passed to a_2.a in the order received.
     */
    @Override
    public boolean k0(@org.jetbrains.annotations.NotNull em4 marker, @org.jetbrains.annotations.NotNull em4 other) {
        return a_2.a(this, marker, other);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public yl4 l(@org.jetbrains.annotations.NotNull am4 marker, @org.jetbrains.annotations.NotNull am4 other) {
        return a_2.l(this, marker, other);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public yl4 l0(@org.jetbrains.annotations.NotNull yl4 marker) {
        return a_2.Y(this, marker);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public fm4 m(@org.jetbrains.annotations.NotNull em4 marker) {
        return a_2.w(this, marker);
    }

    /**
     * Not an interface override: builds a Kotlin AbstractTypeCheckerContext via a_2.Z, passing
     * this and both flags in order.
     */
    @org.jetbrains.annotations.NotNull
    public AbstractTypeCheckerContext createTypeCheckerContext(boolean firstFlag, boolean secondFlag) {
        return a_2.Z(this, firstFlag, secondFlag);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public yl4 n(@org.jetbrains.annotations.NotNull yl4 marker, boolean flag) {
        return a_2.l0(this, marker, flag);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public am4 o(@org.jetbrains.annotations.NotNull ul4 marker) {
        return a_2.a0(this, marker);
    }

    @Override
    public boolean p(@org.jetbrains.annotations.NotNull dm4 marker) {
        return a_2.R(this, marker);
    }

    /**
     * q and c0 both yield Kotlin's TypeVariance, for fm4 and dm4 markers respectively, via a_2.y
     * and a_2.x.
     */
    @Override
    @org.jetbrains.annotations.NotNull
    public TypeVariance q(@org.jetbrains.annotations.NotNull fm4 marker) {
        return a_2.y(this, marker);
    }

    @Override
    public boolean r(@org.jetbrains.annotations.NotNull fm4 marker, @org.jetbrains.annotations.NotNull em4 other) {
        return a_2.m(this, marker, other);
    }

    @Override
    public boolean s(@org.jetbrains.annotations.NotNull am4 marker) {
        return a_2.Q(this, marker);
    }

    /**
     * Returns the int from a_2.e0 for a cm4 marker.
     */
    @Override
    public int t(@org.jetbrains.annotations.NotNull cm4 marker) {
        return a_2.e0(this, marker);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public am4 u(@org.jetbrains.annotations.NotNull yl4 marker) {
        return a_2.k0(this, marker);
    }

    @Override
    public boolean v(@org.jetbrains.annotations.NotNull am4 marker) {
        return a_2.L(this, marker);
    }

    @Override
    public boolean w(@org.jetbrains.annotations.NotNull yl4 marker) {
        return a_2.G(this, marker);
    }

    @Override
    public boolean x(@org.jetbrains.annotations.NotNull em4 marker) {
        return a_2.H(this, marker);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public dm4 y(@org.jetbrains.annotations.NotNull yl4 marker) {
        return a_2.i(this, marker);
    }

    /**
     * Like every other method here, it adds no logic of its own and returns a_2.g0's result.
     */
    @Override
    @org.jetbrains.annotations.NotNull
    public sl4 z(@org.jetbrains.annotations.NotNull tl4 marker) {
        return a_2.g0(this, marker);
    }
}
