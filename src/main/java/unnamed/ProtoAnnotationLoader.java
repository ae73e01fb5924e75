/*
 * A contract for turning Kotlin metadata protobuf elements into annotations of type A, and for
 * reading a property's compile-time constant as type C. Most loaders take the ProtoContainer that
 * owns the element, so the implementation can find the element in its enclosing class or package.
 * The type and type-parameter loaders instead resolve through a TypeTable and take no container.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProtoAnnotationLoader<A, C> {
    @NotNull
    List<A> loadCallableAnnotations(@NotNull ProtoContainer container, @NotNull Message2 proto, @NotNull AnnotatedCallableKind kind);

    @NotNull
    List<A> loadValueParameterAnnotations(@NotNull ProtoContainer container, @NotNull Message2 callableProto, @NotNull AnnotatedCallableKind kind, int parameterIndex, @NotNull ProtoBuf.ValueParameter proto);

    /**
     * The only loader that returns a single value, and it is declared nullable. Every other method
     * returns a non-null list.
     */
    @Nullable
    C loadPropertyConstant(@NotNull ProtoContainer container, @NotNull ProtoBuf.Property proto, @NotNull ContentPayload payload);

    @NotNull
    List<A> loadPropertyDelegateAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf.Property proto);

    @NotNull
    List<A> loadTypeAnnotations(@NotNull ProtoBuf.Type proto, @NotNull TypeTable typeTable);

    @NotNull
    List<A> loadTypeParameterAnnotations(@NotNull ProtoBuf.TypeParameter proto, @NotNull TypeTable typeTable);

    /**
     * The only loader restricted to a class container, because class annotations always belong to
     * a class.
     */
    @NotNull
    List<A> loadClassAnnotations(@NotNull ProtoContainer.ClassContainer container);

    @NotNull
    List<A> loadAccessorAnnotations(@NotNull ProtoContainer container, @NotNull Message2 proto, @NotNull AnnotatedCallableKind kind);

    @NotNull
    List<A> loadPropertyFieldAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf.Property proto);

    @NotNull
    List<A> loadEnumEntryAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf.EnumEntry proto);
}
