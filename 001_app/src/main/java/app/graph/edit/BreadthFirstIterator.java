/*
 * Walks the subtree below a start node in post-order: every descendant comes before its ancestor,
 * and siblings are taken from the last out-edge back to the first. Positions are held as edges of
 * the iterated graph, and each yielded node is mapped through the original node map before it is
 * returned. Folder nodes are yielded, but their children are never entered.
 */
package app.graph.edit;

import V.model.Edge;
import V.model.Node;

/**
 * Iterator that returns the descendants of a node before the node itself.
 */
final class BreadthFirstIterator extends NodeIterator {
    private final Graph graph;

    BreadthFirstIterator(Graph graph, Node start) {
        super(graph, start);
        this.graph = graph;
        this.currentEdge = firstEdgeOf(start);
    }

    /**
     * Follows the last out-edge downward until the target has no out-edges or maps to a folder
     * node, and returns the edge into that deepest node; returns null when the node itself has no
     * out-edges.
     */
    Edge firstEdgeOf(Node node) {
        Edge edge = null;
        Node target = (Node) Graph.getOriginalNodeMap(this.graph).get(node);
        if (node.outDegree() > 0) {
            edge = node.lastOutEdge();
            target = edge.target();
            // descend until a leaf or a folder node is reached
            for (Node node2 = (Node) Graph.getOriginalNodeMap(this.graph).get(target);
                    target.outDegree() > 0;
                    node2 = (Node) Graph.getOriginalNodeMap(this.graph).get(target)) {
                if (node2 != null && this.graph.isFolderNode(node2)) {
                    break;
                } else {
                    edge = target.lastOutEdge();
                    target = edge.target();
                }
            }
        }
        return edge;
    }

    Edge nextEdgeOf(Edge edge) {
        return edge.prevOutEdge();
    }

    void computeNext() {
        // Siblings at this level are used up, so the saved in-edge leads to the parent, which is
        // now yielded after its children; reaching endEdge ends the walk.
        if (this.currentEdge == null) {
            if (nextEdge == endEdge) {
                current = null;
                found = false;
                return;
            }
            this.currentEdge = this.nextEdge;
            Node node = this.currentEdge.target();
            current = (Node) Graph.getOriginalNodeMap(this.graph).get(node);
            found = true;
            this.nextEdge = this.currentEdge.source().lastInEdge();
            this.currentEdge = nextEdgeOf(this.currentEdge);
            return;
        }
        Node node = this.currentEdge.target();
        if (node.outDegree() > 0
                && !this.graph.isFolderNode((Node) Graph.getOriginalNodeMap(this.graph).get(node))) {
            this.currentEdge = firstEdgeOf(node);
        }
        node = this.currentEdge.target();
        this.current = (Node) Graph.getOriginalNodeMap(this.graph).get(node);
        this.found = true;
        this.nextEdge = this.currentEdge.source().lastInEdge();
        this.currentEdge = nextEdgeOf(this.currentEdge);
    }
}
