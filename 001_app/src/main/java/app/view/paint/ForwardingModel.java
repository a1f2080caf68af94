/*
 * Wraps another CopyFactory, passing each copy call to it unchanged. afterCopy additionally hands
 * the parent group and the paths and badges maps to the tracker.
 */
package app.view.paint;

import app.graph.Edge;
import app.graph.Element;
import app.graph.Node;
import app.util.CopyFactory;
import java.util.Map;

class ForwardingModel implements CopyFactory {
  final CopyFactory delegate;
  private final ModelTracker tracker;
  public Edge copyEdge(Element parentGroup, Node src, Node tgt, Edge edge) 
  { 
    return delegate.copyEdge (parentGroup, src, tgt, edge);
  }
  public Node copyNode(Element parentGroup, Node node) 
  { 
    return delegate.copyNode (parentGroup, node);
  }
  public Element createElement() { return delegate.createElement();}
  public void afterCopy(Element parentGroup, Element other, Map paths, Map badges) 
  { 
    delegate.afterCopy (parentGroup, other, paths, badges);
    // Called only after the delegate's afterCopy has returned, so the tracker sees the maps as the
    // delegate left them.
    ModelTracker.track (tracker, parentGroup, paths, badges);
  }
  public void beforeCopy(Element parentGroup, Element other) 
  {
    delegate.beforeCopy (parentGroup, other);
  }

  public ForwardingModel(ModelTracker tracker, CopyFactory delegate)
  {
    this.tracker = tracker;
    this.delegate = delegate;
  }
}
