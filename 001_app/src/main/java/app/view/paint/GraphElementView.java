package app.view.paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph shown on canvases; a reset makes every canvas that shows it paint anew.
 */
public class GraphElementView {
  private final List views = new ArrayList();

  void addView(CanvasView view) {
    if (!views.contains(view)) {
      views.add(view);
    }
  }

  public void removeView(CanvasView view) {
    views.remove(view);
  }

  public void reset() {
    for (Object v : new ArrayList(views)) {
      ((CanvasView) v).updateView();
    }
  }
}
