package V.base;

import java.util.ArrayDeque;

/**
 * A queue of items: appended at the end, popped from the front.
 */
public class ItemList {
  private final ArrayDeque items = new ArrayDeque();

  public void append(Object item) {
    items.addLast(item);
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  public Object pop() {
    return items.pollFirst();
  }
}
