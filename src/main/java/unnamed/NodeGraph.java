/*
 * Redeclares the inherited graph queries with edges as NodePair values and adds no new members. It
 * also covers equals and hashCode, so implementations must define graph equality.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.graph.ElementOrder;

import java.util.Set;

/**
 * 节点图
 *
 * @param <N> 节点类型
 */
@Beta
public interface NodeGraph<N> extends BaseNodeGraph<N> {

    /**
     * Each edge is one NodePair; in directed graphs its order sets the direction.
     */
    @Override
    Set<NodePair<N>> edges();

    /**
     * 返回{@code true}如果此图的边缘是有向的。
     */
    @Override
    boolean isDirected();

    @Override
    int degree(N node);

    @Override
    boolean allowsSelfLoops();

    @Override
    ElementOrder<N> nodeOrder();

    @Override
    boolean equals(Object obj);

    @Override
    Set<NodePair<N>> incidentEdges(N node);

    @Override
    Set<N> predecessors(N node);

    @Override
    boolean hasEdgeConnecting(N nodeU, N nodeV);

    @Override
    Set<N> adjacentNodes(N node);

    @Override
    Set<N> successors(N node);

    @Override
    int inDegree(N node);

    @Override
    int hashCode();

    @Override
    int outDegree(N node);

    @Override
    Set<N> nodes();
}
