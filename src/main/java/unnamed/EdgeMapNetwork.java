/*
 * Records edges meeting a node in two maps keyed by edge, each mapping the edge to a node, plus a
 * count of edges held as keys in both maps. putSourceNode and removeSourceNode take a flag that
 * moves that count with the change, while putTargetNode and removeTargetNode touch only the target
 * map. Callers must pass the flag consistently to keep the count equal to the number of shared
 * keys. edges() is a live view over both key sets whose size subtracts the count, so an edge in
 * both maps is counted once.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;
import com.google.common.graph.Graphs;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public abstract class EdgeMapNetwork<N, E> implements NetworkView<N, E> {
    public final Map<E, N> sourceMap;
    public final Map<E, N> targetMap;
    /**
     * Number of edges present in both maps; the size and iteration of edges() depend on it
     * matching the maps.
     */
    private int overlapCount;

    public EdgeMapNetwork(Map<E, N> map, Map<E, N> map2, int i) {
        sourceMap = un0.E(map);
        targetMap = un0.E(map2);
        overlapCount = Graphs.b(i);
        // The starting count is tested against both map sizes, since no more edges can be shared
        // than either map holds.
        un0.g0(i <= map.size() && i <= map2.size());
    }

    @Override
    public Set<N> nodes() {
        return Sets.O(targetNodes(), sourceNodes());
    }

    @Override
    public N removeSourceNode(E edge, boolean z) {
        if (z) {
            // Changed only when the caller flags the edge as shared; removing one of two shared
            // edges leaves 1.
            overlapCount--;
            Graphs.b(overlapCount);
        }
        return un0.E(sourceMap.remove(edge));
    }

    @Override
    public void putTargetNode(E edge, N node) {
        // The check passes only when the edge had no earlier target entry.
        un0.g0(targetMap.put(edge, node) == null);
    }

    @Override
    public void putSourceNode(E edge, N node, boolean z) {
        if (z) {
            overlapCount++;
            Graphs.d(overlapCount);
        }
        un0.g0(sourceMap.put(edge, node) == null);
    }

    @Override
    public Set<E> edges() {
        return new AbstractSet<E>() {
            @Override
            public ReadOnlyIterator<E> iterator() {
                // With no shared edges the key sets are joined directly, since no key then
                // repeats; otherwise Sets.O is used over both sets.
                return Iterators.f0((overlapCount == 0 ? IterableUtils.concat(sourceMap.keySet(), targetMap.keySet()) : Sets.O(sourceMap.keySet(), targetMap.keySet())).iterator());
            }

            @Override
            public boolean contains(Object obj) {
                return sourceMap.containsKey(obj) || targetMap.containsKey(obj);
            }

            @Override
            public int size() {
                // For 3 source edges, 2 target edges and 1 shared, this gives 3 + (2 - 1) = 4.
                return IntArithmetic.add(sourceMap.size(), targetMap.size() - overlapCount);
            }
        };
    }

    @Override
    public N getTargetNode(E edge) {
        return un0.E(targetMap.get(edge));
    }

    @Override
    public Set<E> sourceEdges() {
        // Read-only views over the live key sets, so they reflect later puts and removes.
        return Collections.unmodifiableSet(sourceMap.keySet());
    }

    @Override
    public N removeTargetNode(E edge) {
        return un0.E(targetMap.remove(edge));
    }

    @Override
    public Set<E> targetEdges() {
        return Collections.unmodifiableSet(targetMap.keySet());
    }
}
