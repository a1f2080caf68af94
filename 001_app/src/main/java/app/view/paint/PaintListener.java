package app.view.paint;

/**
 * Told when an animation of a node starts and ends.
 */
public interface PaintListener {
  void onPrepare(NodeRealizer node);

  void onRelease(NodeRealizer node);
}
