package app.base;

/**
 * A cell of an {@link ItemList}; stays valid as a handle until it is removed.
 */
public class ListCell {
  final Object info;
  ListCell prev;
  ListCell next;

  ListCell(Object info) {
    this.info = info;
  }

  public Object getInfo() {
    return info;
  }

  public ListCell next() {
    return next;
  }
}
