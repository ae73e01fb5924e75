package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Map;

/**
 * The result of comparing two maps.
 */
@GwtCompatible
public interface MapComparisonResult<K, V> {

    /**
     * Returns the entries only on the left.
     */
    Map<K, V> entriesOnlyOnLeft();

    /**
     * Returns the entries only on the right.
     */
    Map<K, V> entriesOnlyOnRight();

    /**
     * Returns the entries in common between the two maps with
     * differing values.
     */
    Map<K, ValueDifference<V>> entriesDiffering();

    /**
     * Returns the entries in common between the two maps.
     */
    Map<K, V> entriesInCommon();

    /**
     * Whether the two maps are equal.
     */
    boolean areEqual();

    @Override
    boolean equals(Object object);

    @Override
    int hashCode();

    interface ValueDifference<V> {

        V getLeftValue();

        V getRightValue();

        @Override
        boolean equals(Object object);

        @Override
        int hashCode();
    }
}
