package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.MapMaker;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

@GwtCompatible(emulated = true)
public final class CollectionFactories {
    private CollectionFactories() {
    }

    public static <T> T[] copyOfRange(Object[] objArr, int i, int i2, T[] tArr) {
        return (T[]) Arrays.copyOfRange(objArr, i, i2, tArr.getClass());
    }

    public static <T> T[] newArray(T[] tArr, int i) {
        Class<?> componentType = tArr.getClass().getComponentType();
        return (T[]) ((Object[]) Array.newInstance(componentType, i));
    }

    public static <K, V> Map<K, V> newHashMapSized(int i) {
        return Maps.f0(i);
    }

    public static <E> Set<E> newHashSetSized(int i) {
        return Sets.y(i);
    }

    public static <K, V> Map<K, V> newLinkedHashMapSized(int i) {
        return Maps.j0(i);
    }

    public static <E> Set<E> newLinkedHashSetSized(int i) {
        return Sets.C(i);
    }

    public static <E> Set<E> newHashSet() {
        return Sets.A();
    }

    public static <K, V> Map<K, V> newHashMap() {
        return Maps.h0();
    }

    public static MapMaker nonCustomMapMaker(MapMaker mapMaker) {
        return mapMaker.l();
    }

    public static int identityInt(int i) {
        return i;
    }

    public static int passThroughInt(int i) {
        return i;
    }
}
