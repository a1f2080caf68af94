package V.P;

import V.model.Element;
import V.model.Node;
import java.util.HashMap;
import java.util.Map;

/**
 * A graph as it is shown: the view of each node and the selection. A refresh tells the listeners
 * with an event of type 12 before and 13 after.
 */
public class GraphElementView extends Element {
  private final Map views = new HashMap();
  private Selectable selectable;

  public void setView(Node node, BaseView view) {
    views.put(node, view);
    view.node = node;
  }

  public BaseView getView(Node node) {
    return (BaseView) views.get(node);
  }

  public void setSelectable(Selectable selectable) {
    this.selectable = selectable;
  }

  public boolean isSelected(Node node) {
    return selectable != null && selectable.isSelected(node);
  }

  public void refresh() {
    fire(12, null);
    fire(13, null);
  }
}
