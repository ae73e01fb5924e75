package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.util.Set;
import java.util.SortedSet;

@GwtIncompatible
public interface SortedMultisetView<E> extends CountedElements<E>  {

    /**
     * Returns the set of distinct elements contained in this multiset.
     *
     * @return the set of distinct elements
     */
    @Override
    Set distinctElementSet();

    SortedSet<E> elementSet();

}
