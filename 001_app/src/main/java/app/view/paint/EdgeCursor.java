package app.view.paint;

/**
 * Tells whether edges remain.
 */
interface EdgeCursor {
  boolean hasNext();
}
