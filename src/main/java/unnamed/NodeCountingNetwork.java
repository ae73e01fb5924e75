package unnamed;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multiset;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Edge-to-node connections of a network, with a lazily built, softly referenced count of how many
 * edges lead to each node.
 *
 * @param <N> Node parameter type
 * @param <E> Edge parameter type
 */
public final class NodeCountingNetwork<N, E> extends BaseNetwork<N, E> {
  @LazyInit private transient Reference<Multiset<N>> cachedCounts;

  private NodeCountingNetwork(
      Map<E, N> edgeToReferenceNode) {
    super(edgeToReferenceNode);
  }

  /**
   * Creates an instance backed by a new mutable map.
   */
  public static <N, E> NodeCountingNetwork<N, E> create() {
    return new NodeCountingNetwork<N, E>(
        new HashMap<E, N>(2, 1.0f));
  }

  /**
   * Creates an instance backed by an immutable copy of {@code references}.
   */
  public static <N, E> NodeCountingNetwork<N, E> copyOf(
      Map<E, N> references) {
    return new NodeCountingNetwork<N, E>(
        ImmutableMap.copyOf(references));
  }

  @Override
  public Set<N> nodeSet() {
    return Collections.unmodifiableSet(getOrCreateCounts().elementSet());
  }

  /**
   * Removes {@code reference} unless {@code mayExist} is set; returns the node it was linked to, or
   * null.
   */
  @Override
  public N removeEdge(E reference, boolean mayExist) {
    return (mayExist) ? null : removeEdge(reference);
  }

  /**
   * Adds {@code reference}, linking it to {@code referenceNode}, and updates the cached counts.
   */
  @Override
  public void putEdge(
      E reference, N referenceNode) {
    super.putEdge(reference, referenceNode);

    Multiset<N> counts = dereference(cachedCounts);
    if (counts != null) {
      Checks.checkState(counts.add(referenceNode));
    }
  }

  /**
   * Adds {@code reference} unless {@code mayExist} is set.
   */
  @Override
  public void putEdge(
      E reference, N referenceNode, boolean mayExist) {
    if (!mayExist) {
      putEdge(reference, referenceNode);
    }
  }


  /**
   * Removes {@code reference}, returning the {@code referenceNode} element that it was linked to,
   * and updates the cached counts.
   */
  @Override
  public N removeEdge(E reference) {
    N referenceNode = super.removeEdge(reference);

    Multiset<N> counts = dereference(cachedCounts);
    if (counts != null) {
      Checks.checkState(counts.remove(referenceNode));
    }
    return referenceNode;
  }

  @Override
  public Set<E> edgesTo(final N referenceNode) {
    return new EdgeView<E>(edgeToNode, referenceNode) {
      @Override
      public int size() {
        Multiset<N> counts = getOrCreateCounts();
        return counts.count(referenceNode);
      }
    };
  }

  // Lazy initialization

  /**
   * Returns the cached counts, creating them as necessary.
   */
  private Multiset<N> getOrCreateCounts() {
    Multiset<N> counts = dereference(cachedCounts);
    if (counts == null) {
      counts = HashMultiset.<N>create(edgeToNode.values());
      cachedCounts = new SoftReference<Multiset<N>>(counts);
    }
    return counts;
  }

  private static <T> T dereference(Reference<T> reference) {
    return (reference == null) ? null : reference.get();
  }

}
