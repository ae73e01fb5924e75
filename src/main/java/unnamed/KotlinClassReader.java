/*
 * Describes a compiled Kotlin class: its ClassId, its location and its parsed KotlinClassHeader,
 * plus two methods that replay its contents to visitors along with a nullable byte array.
 * readClassData reports fields and methods to a ClassFileVisitor. That visitor returns a
 * ContainerVisitor for each field, or a ParameterizedVisitor for each method, to receive that
 * member's annotations. Annotation arguments arrive at an AnnotationVisitor, which can hand back a
 * ValueVisitor for arrays or another AnnotationVisitor for nested annotations. Every visitor ends
 * with visitEnd.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KotlinClassReader {
    @NotNull
    ClassId getClassId();

    @NotNull
    String getLocation();

    @NotNull
    KotlinClassHeader getClassHeader();

    void readClassData(@NotNull ClassFileVisitor visitor, @Nullable byte[] data);

    void readPartData(@NotNull ContainerVisitor visitor, @Nullable byte[] data);

    public interface ContainerVisitor {
        @Nullable
        AnnotationVisitor visitAnnotation(@NotNull ClassId classId, @NotNull ClassProperties properties);

        void visitEnd();
    }

    public interface ValueVisitor {
        void visitPrimitiveValue(@Nullable Object value);

        void visitEnumConstant(@NotNull ClassId enumClassId, @NotNull ItemName entryName);

        @Nullable
        AnnotationVisitor visitAnnotationValue(@NotNull ClassId classId);

        void visitArrayElement(@NotNull TypeDescriptor type);

        void visitEnd();
    }

    public interface AnnotationVisitor {
        void visitValue(@Nullable ItemName name, @Nullable Object value);

        void visitEnumEntry(@NotNull ItemName name, @NotNull ClassId enumClassId, @NotNull ItemName entryName);

        @Nullable
        ValueVisitor visitArray(@NotNull ItemName name);

        void visitArrayValue(@NotNull ItemName name, @NotNull TypeDescriptor type);

        @Nullable
        AnnotationVisitor visitNestedAnnotation(@NotNull ItemName name, @NotNull ClassId classId);

        void visitEnd();
    }

    /**
     * Method-level container that also receives annotations on a parameter, chosen by its index.
     */
    public interface ParameterizedVisitor extends ContainerVisitor {
        @Nullable
        AnnotationVisitor visitParameterAnnotation(int index, @NotNull ClassId classId, @NotNull ClassProperties properties);
    }

    public interface ClassFileVisitor {
        @Nullable
        ContainerVisitor visitField(@NotNull ItemName name, @NotNull String desc, @Nullable Object initializer);

        @Nullable
        ParameterizedVisitor visitMethod(@NotNull ItemName name, @NotNull String desc);
    }
}
