/*
 * Iterates over exactly one element, which may be null: the first next returns it and clears the
 * available flag, after which hasNext is false and next throws NoSuchElementException; remove is
 * unsupported.
 */
package app.view.paint;

import java.util.Iterator;
import java.util.NoSuchElementException;

class SingletonIterator implements Iterator {
    private boolean available;
    private final Object element;

    public SingletonIterator(Object element) {
        this.element = element;
        this.available = true;
    }

    public boolean hasNext() {
        return this.available;
    }

    public Object next() {
        if (!this.available) {
            throw new NoSuchElementException();
        }
        this.available = false;
        return this.element;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

}
