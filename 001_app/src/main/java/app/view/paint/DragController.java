package app.view.paint;

/**
 * Keeps the realizer being dragged until its drag ends.
 */
public class DragController {
  private Realizer target;

  static Realizer currentTarget(DragController c) {
    return c.target;
  }

  static void setTarget(DragController c, Realizer realizer) {
    c.target = realizer;
  }
}
