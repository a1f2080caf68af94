/*
 * Walks the subtree below a start node in pre-order, each node before its descendants and siblings
 * from first out-edge to last; folder nodes are yielded but not entered, and yielded nodes are
 * mapped through the original node map.
 */
package app.graph.edit;

import V.model.Edge;
import V.model.Node;

/**
 * Depth-first iterator over graph nodes.
 */
final class DepthFirstIterator extends NodeIterator {
    private final Graph graph;

    DepthFirstIterator(Graph graph, Node start) {
        super(graph, start);
        this.graph = graph;
        this.currentEdge = firstEdgeOf(start);
    }

    Edge firstEdgeOf(Node node) {
        return node.firstOutEdge();
    }

    Edge nextEdgeOf(Edge edge) {
        return edge.nextOutEdge();
    }

    void computeNext() {
        Edge edge;
        for (;;) {
            if (currentEdge == null) {
                // no more edges on this level: go back up to the parent level
                edge = this.nextEdge;
                // Ends once the saved edge is endEdge; otherwise resumes at the sibling after the
                // edge that led down here and saves the parent's own in-edge as the next return
                // point.
                if (edge == endEdge) {
                    current = null;
                    found = false;
                    return;
                }
                this.currentEdge = this.nextEdge;
                this.nextEdge = this.currentEdge.source().firstInEdge();
                this.currentEdge = nextEdgeOf(this.currentEdge);
                continue;
            }
            edge = this.currentEdge;
            break;
        }
        Node target = edge.target();
        current = (Node) Graph.getOriginalNodeMap(this.graph).get(target);
        found = true;
        // Descending keeps the edge into this node in nextEdge so the climb can resume at its next
        // sibling.
        if (target.outDegree() > 0 && !graph.isFolderNode(current)) {
            this.nextEdge = this.currentEdge;
            this.currentEdge = firstEdgeOf(target);
            return;
        }
        this.currentEdge = nextEdgeOf(this.currentEdge);
    }
}
