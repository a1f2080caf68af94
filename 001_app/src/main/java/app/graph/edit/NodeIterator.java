/*
 * Base of the fail-fast tree walks: it holds the edge cursor state that subclasses move in
 * computeNext, and caches one computed step so repeated hasNext calls do not skip nodes. Any
 * change of the graph's modification count after construction makes hasNext and next throw
 * ConcurrentModificationException; removal is not supported.
 */
package app.graph.edit;

import V.model.Edge;
import V.model.Node;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Abstract base class for iterating over graph nodes.
 */
abstract class NodeIterator implements Iterator {
    /**
     * The start node's first in-edge; climbing back to it ends the walk. nextEdge begins here and
     * holds the edge to climb back through.
     */
    final Edge endEdge;
    Edge nextEdge;
    Edge currentEdge;
    Node current;
    boolean found;

    private final Graph graph;
    private final int expectedModCount;
    /**
     * True while the next step still has to be computed; advance clears it, and next sets it again
     * after handing out a node.
     */
    private boolean started;

    NodeIterator(Graph graph, Node start) {
        this.graph = graph;
        this.endEdge = start.firstInEdge();
        this.nextEdge = this.endEdge;
        this.expectedModCount = Graph.getModCount(graph);
        this.started = true;
        this.found = false;
    }

    @Override
    public boolean hasNext() {
        checkModCount();
        return advance();
    }

    @Override
    public Object next() {
        try {
            checkModCount();
            if (advance()) {
                started = true;
                return current;
            }
            throw new NoSuchElementException();
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    private boolean advance() {
        try {
            if (started) {
                computeNext();
                started = false;
            }
            return found;
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    private void checkModCount() {
        try {
            if (Graph.getModCount(graph) != expectedModCount) {
                throw new ConcurrentModificationException();
            }
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    abstract void computeNext();

    abstract Edge firstEdgeOf(Node node);

    abstract Edge nextEdgeOf(Edge edge);
}
