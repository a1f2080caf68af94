package app.view.paint;

import java.awt.dnd.DragSourceListener;

/**
 * Keeps the realizer being dragged until its drag ends.
 */
public class DragController {
  private Realizer target;

  /**
   * Makes the realizer the current target; the returned listener clears it when the drag ends.
   */
  public DragSourceListener startDrag(Realizer realizer) {
    target = realizer;
    return new DragEndHandler(this, realizer);
  }

  static Realizer currentTarget(DragController c) {
    return c.target;
  }

  static void setTarget(DragController c, Realizer realizer) {
    c.target = realizer;
  }
}
