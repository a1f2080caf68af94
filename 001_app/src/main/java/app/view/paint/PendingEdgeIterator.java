/*
 * Tells whether the owner's queue holds an edge, filling it lazily from the node's edges by
 * enqueuing those whose end node is visited or that are flagged.
 */
package app.view.paint;

import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Node;

final class PendingEdgeIterator implements EdgeCursor {
  private final EdgeIterator pending;
  private final PendingEdges owner;

  PendingEdgeIterator(final PendingEdges owner, final Node node)
  {
    this.owner = owner;
    pending = node.edges();
  }
  
  public boolean hasNext() 
  {
    // enabled is read once per call; when it is set and edges remain, the queue state is returned
    // without scanning.
    for(boolean enabled = ViewFactory.enabled; pending.ok();) { 
      final boolean queueEmpty = owner.queue.isEmpty();
      if(enabled){
        return !queueEmpty;
      }
      if(!queueEmpty){
        break;
      }
      final Edge next = pending.edge();
      if(owner.visited.get(next.endNode().index())
          || next.isFlagged()){
        owner.enqueue(next);
      }
      pending.next();
    }
    return !owner.queue.isEmpty();
  }
}
