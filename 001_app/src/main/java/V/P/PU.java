package V.P;

/**
 * A handler type of the default view configuration, a key of its handler map: the contains test.
 * Tells whether the point lies in the view, in place of its frame.
 */
public interface PU {
  boolean contains(app.view.paint.ViewFactory view, double x, double y);
}
