/*
 * Walks the elements of an ElementIndex in source order and yields only the non-null results that
 * a subclass's select returns, skipping elements mapped to null. hasNext and next share one
 * look-ahead slot: advance fills it and next empties it, so calling hasNext again does not consume
 * elements.
 */
package app.view.paint;

import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class FilteredIterator implements Iterator {
    private boolean ready;
    private Object pending;
    private final Iterator source;
    private final ElementIndex owner;

    FilteredIterator(ElementIndex index) {
        this.owner = index;
        this.source = ElementIndex.elementsOf(index).iterator();
    }

    public boolean hasNext() {
        if (!this.ready) {
            advance();
        }
        return this.ready;
    }

    public Object next() {
        if (!this.ready) {
            advance();
        }
        if (this.ready) {
            this.ready = false;
            return this.pending;
        }
        // Reached only when the source is exhausted with no further non-null result.
        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    abstract Object select(V.graph.Element element);

    // moves to the next element for which select returns a non-null value
    private void advance() {
        boolean strict = ViewFactory.strictMode;
        while (this.source.hasNext() && !this.ready) {
            Object o = select((V.graph.Element) this.source.next());
            if (o != null) {
                this.pending = o;
                this.ready = true;
                if (strict) {
                    break;
                }
            }
        }
    }
}
