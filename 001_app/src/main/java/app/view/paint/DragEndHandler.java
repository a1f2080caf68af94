/*
 * When a drag ends, clears the DragController's current target only if it is still the Realizer
 * this handler was built with, so an ended drag cannot clear a target that a later drag set.
 */
package app.view.paint;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter {
    private final Realizer target;
    private final DragController owner;

    DragEndHandler(DragController controller, Realizer realizer) {
        this.owner = controller;
        this.target = realizer;
    }

    public void dragDropEnd(DragSourceDropEvent dsde) {
        // clear only if the dragged target is still the current one
        if (DragController.currentTarget(this.owner) == this.target) {
            DragController.setTarget(this.owner, null);
            DragController.setTarget(this.owner, null);
        }
    }
}
