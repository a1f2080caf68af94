package app.graph.edit;

import V.model.Edge;
import V.model.Node;

/**
 * Listener for edge move notifications.
 */
public interface EdgeMoveListener {
    /**
     * isTargetMove says which end of the edge was moved; oldSource and oldTarget are its ends
     * before the move.
     */
    void onEdgeMoved(Edge edge, boolean isTargetMove,
                     Node oldSource, Node oldTarget);
}
