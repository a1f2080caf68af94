package app.graph.edit;

import V.P.BaseView;
import V.P.GraphElementView;
import V.geom.Insets2;
import V.model.ElementCursor;
import V.model.Node;
import java.awt.geom.Rectangle2D;

/**
 * Sizes a container to the union of its children's views plus its padding, and its frame to that
 * plus its margins. A container without children keeps its frame.
 */
final class DefaultStrategy implements Strategy {

  public Rectangle2D getContentBounds(NodeBounds view) {
    Rectangle2D children = childBounds(view);
    if (children == null) {
      return new Rectangle2D.Double(NodeBounds.getBaseLeft(view), NodeBounds.getBaseTop(view),
          NodeBounds.getBaseWidth(view), NodeBounds.getBaseHeight(view));
    }
    Insets2 p = view.getPadding();
    return new Rectangle2D.Double(children.getX() - p.left, children.getY() - p.top,
        children.getWidth() + p.left + p.right, children.getHeight() + p.top + p.bottom);
  }

  public void updateBounds(NodeBounds view) {
    if (childBounds(view) != null) {
      Rectangle2D r = getContentBounds(view);
      Insets2 m = view.getMargins();
      view.setFrame(r.getX() - m.left, r.getY() - m.top, r.getWidth() + m.left + m.right,
          r.getHeight() + m.top + m.bottom);
    }
    view.setDirty(false);
  }

  public Insets2 getInsets(NodeBounds view) {
    Insets2 p = view.getPadding();
    Insets2 m = view.getMargins();
    return new Insets2(p.left + m.left, p.top + m.top, p.right + m.right, p.bottom + m.bottom);
  }

  /**
   * The union of the bounds of the children's views, or null when no child has a view.
   */
  private static Rectangle2D childBounds(NodeBounds view) {
    Node node = view.getNode();
    Graph graph = node != null ? Graph.getInstance(node.getGraph()) : null;
    if (graph == null) {
      return null;
    }
    Rectangle2D result = null;
    for (ElementCursor c = graph.getChildren(node); c.ok(); c.next()) {
      Node child = c.node();
      BaseView childView = child.getGraph() instanceof GraphElementView
          ? ((GraphElementView) child.getGraph()).getView(child) : null;
      if (childView != null) {
        if (result == null) {
          result = childView.getBounds();
        } else {
          result.add(childView.getBounds());
        }
      }
    }
    return result;
  }
}
