package V.base;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of nodes with a cursor over them.
 */
public class NodeListImpl {
  private final List nodes = new ArrayList();

  public void add(Node node) {
    nodes.add(node);
  }

  public int size() {
    return nodes.size();
  }

  /**
   * The cursor walks the list as it is when the cursor moves, so nodes added meanwhile are seen.
   */
  public ElementCursor cursor() {
    return new ElementCursor() {
      private int index;

      public boolean hasNext() {
        return index < nodes.size();
      }

      public Node current() {
        return (Node) nodes.get(index);
      }

      public void next() {
        index++;
      }
    };
  }
}
