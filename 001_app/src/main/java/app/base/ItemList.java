/*
 * Keeps items in a doubly linked chain of cells. append returns the cell so removeCell can unlink
 * it in constant time, and iterator and cursor walk forward from the first cell.
 */
package app.base;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A doubly linked list whose cells serve as handles for removal.
 */
public class ItemList {
  private ListCell first;
  private ListCell last;
  private int size;

  /**
   * Appends the item and returns its cell.
   */
  public ListCell append(Object item) {
    ListCell cell = new ListCell(item);
    cell.prev = last;
    if (last != null) {
      last.next = cell;
    } else {
      first = cell;
    }
    last = cell;
    size++;
    return cell;
  }

  /**
   * The cell must still be in this list: a removed cell has both links null, so first and last
   * would both be set to null.
   */
  public void removeCell(ListCell cell) {
    if (cell.prev != null) {
      cell.prev.next = cell.next;
    } else {
      first = cell.next;
    }
    if (cell.next != null) {
      cell.next.prev = cell.prev;
    } else {
      last = cell.prev;
    }
    // Clearing the links detaches the removed cell from its former neighbours.
    cell.prev = cell.next = null;
    size--;
  }

  public ListCell firstCell() {
    return first;
  }

  public int size() {
    return size;
  }

  public Iterator iterator() {
    return new Iterator() {
      private ListCell cell = first;

      public boolean hasNext() {
        return cell != null;
      }

      public Object next() {
        if (cell == null) {
          throw new NoSuchElementException();
        }
        Object info = cell.info;
        cell = cell.next;
        return info;
      }
    };
  }

  public Cursor cursor() {
    return new Cursor() {
      private ListCell cell = first;

      public boolean isValid() {
        return cell != null;
      }

      public Object current() {
        return cell.info;
      }

      // Calling next after isValid turns false throws NullPointerException, whereas the iterator
      // throws NoSuchElementException.
      public void next() {
        cell = cell.next;
      }
    };
  }
}
