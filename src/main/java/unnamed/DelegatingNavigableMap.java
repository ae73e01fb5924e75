package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.SortedMap;
import java.util.function.BiFunction;

@GwtIncompatible
public abstract class DelegatingNavigableMap<K, V> extends DelegatingSortedMap<K, V> implements NavigableMap<K, V> {
    public Map.Entry<K, V> lastEntryInHead(K k) {
        return headMap(k, true).lastEntry();
    }

    public K floorKeyOrNull(K k) {
        return Maps.keyOrNull(floorEntry(k));
    }

    public SortedMap<K, V> headMapExclusive(K k) {
        return headMap(k, false);
    }

    public Map.Entry<K, V> higherEntryInTail(K k) {
        return tailMap(k, false).firstEntry();
    }

    public K higherKeyOrNull(K k) {
        return Maps.keyOrNull(higherEntry(k));
    }

    public Map.Entry<K, V> descendingFirstEntry() {
        return IterableUtil.firstOrDefault(descendingMap().entrySet(), null);
    }

    @Override 
    public abstract NavigableMap<K, V> delegate();

    public K requireLastKey() {
        Map.Entry<K, V> lastEntry = lastEntry();
        if (lastEntry == null) {
            throw new NoSuchElementException();
        }
        return lastEntry.getKey();
    }

    public Map.Entry<K, V> lowerEntryInHead(K k) {
        return headMap(k, false).lastEntry();
    }

    public K lowerKeyOrNull(K k) {
        return Maps.keyOrNull(lowerEntry(k));
    }

    public Map.Entry<K, V> firstEntryOrNull() {
        return Iterators.U(entrySet().iterator());
    }

    public Map.Entry<K, V> lastEntryOrNull() {
        return Iterators.U(descendingMap().entrySet().iterator());
    }

    public SortedMap<K, V> tailMapInclusive(K k) {
        return tailMap(k, true);
    }

    @Override // java.util.NavigableMap
    public Map.Entry<K, V> ceilingEntry(K k) {
        return delegate().ceilingEntry(k);
    }

    @Override // java.util.NavigableMap
    public K ceilingKey(K k) {
        return delegate().ceilingKey(k);
    }

    @Override // java.util.NavigableMap
    public NavigableSet<K> descendingKeySet() {
        return delegate().descendingKeySet();
    }

    @Override // java.util.NavigableMap
    public NavigableMap<K, V> descendingMap() {
        return delegate().descendingMap();
    }

    @Override // java.util.NavigableMap
    public Map.Entry<K, V> firstEntry() {
        return delegate().firstEntry();
    }

    @Override // java.util.NavigableMap
    public Map.Entry<K, V> floorEntry(K k) {
        return delegate().floorEntry(k);
    }

    @Override // java.util.NavigableMap
    public K floorKey(K k) {
        return delegate().floorKey(k);
    }

    @Override // java.util.NavigableMap
    public NavigableMap<K, V> headMap(K k, boolean z) {
        return delegate().headMap(k, z);
    }

    @Override // java.util.NavigableMap
    public Map.Entry<K, V> higherEntry(K k) {
        return delegate().higherEntry(k);
    }

    @Override // java.util.NavigableMap
    public K higherKey(K k) {
        return delegate().higherKey(k);
    }

    @Override // java.util.NavigableMap
    public Map.Entry<K, V> lastEntry() {
        return delegate().lastEntry();
    }

    @Override // java.util.NavigableMap
    public Map.Entry<K, V> lowerEntry(K k) {
        return delegate().lowerEntry(k);
    }

    @Override // java.util.NavigableMap
    public K lowerKey(K k) {
        return delegate().lowerKey(k);
    }

    @Override // java.util.NavigableMap
    public NavigableSet<K> navigableKeySet() {
        return delegate().navigableKeySet();
    }

    @Override // java.util.NavigableMap
    public Map.Entry<K, V> pollFirstEntry() {
        return delegate().pollFirstEntry();
    }

    @Override // java.util.NavigableMap
    public Map.Entry<K, V> pollLastEntry() {
        return delegate().pollLastEntry();
    }

    @Override
    public SortedMap<K, V> standardSubMap(K k, K k2) {
        return subMap(k, true, k2, false);
    }

    @Override // java.util.NavigableMap
    public NavigableMap<K, V> subMap(K k, boolean z, K k2, boolean z2) {
        return delegate().subMap(k, z, k2, z2);
    }

    @Override // java.util.NavigableMap
    public NavigableMap<K, V> tailMap(K k, boolean z) {
        return delegate().tailMap(k, z);
    }

    public Map.Entry<K, V> ceilingEntryInTail(K k) {
        return tailMap(k, true).firstEntry();
    }

    public K ceilingKeyOrNull(K k) {
        return Maps.keyOrNull(ceilingEntry(k));
    }

    @Beta
    public class NavigableKeySetView extends Maps.d0<K, V> {
        public NavigableKeySetView() {
            super(DelegatingNavigableMap.this);
        }
    }

    @Beta
    public NavigableSet<K> descendingKeySetView() {
        return descendingMap().navigableKeySet();
    }

    @Beta
    public class DescendingEntrySet extends Maps.DescendingMap<K, V> {
        
        @Override
        public NavigableMap<K, V> forward() {
            return DelegatingNavigableMap.this;
        }

        // Walks the entries from the last one down to the first one.
        @Override
        public Iterator<Map.Entry<K, V>> entryIterator() {
            return new Iterator<Map.Entry<K, V>>() {
                private Map.Entry<K, V> lastReturned = null;
                private Map.Entry<K, V> nextEntry;

                {
                    this.nextEntry = DescendingEntrySet.this.forward().lastEntry();
                }

                @Override // java.util.Iterator
                
                public Map.Entry<K, V> next() {
                    if (!hasNext()) {
                        throw new NoSuchElementException();
                    }
                    try {
                        return this.nextEntry;
                    } finally {
                        this.lastReturned = this.nextEntry;
                        this.nextEntry = DescendingEntrySet.this.forward().lowerEntry(this.nextEntry.getKey());
                    }
                }

                @Override // java.util.Iterator
                public boolean hasNext() {
                    return this.nextEntry != null;
                }

                @Override // java.util.Iterator
                public void remove() {
                    CollectionChecks.checkRemove(this.lastReturned != null);
                    DescendingEntrySet.this.forward().remove(this.lastReturned.getKey());
                    this.lastReturned = null;
                }
            };
        }

        @Override
        public void replaceAll(BiFunction<? super K, ? super V, ? extends V> biFunction) {
            forward().replaceAll(biFunction);
        }
    }

    public Map.Entry<K, V> firstEntryFromSet() {
        return IterableUtil.firstOrDefault(entrySet(), null);
    }

    public K requireFirstKey() {
        Map.Entry<K, V> firstEntry = firstEntry();
        if (firstEntry == null) {
            throw new NoSuchElementException();
        }
        return firstEntry.getKey();
    }
}
