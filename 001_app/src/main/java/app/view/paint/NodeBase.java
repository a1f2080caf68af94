/*
 * Base for node animations that move a node buffer: each step advances the geometry animation,
 * then maps the animated x and y to canvas coordinates and writes them into the buffer. An
 * optional listener hears about the buffer before the first step and after the last.
 */
package app.view.paint;

import app.util.AnimatedValue;
import app.util.Animation;
import app.util.ValueMapper;

/**
 * Moves a node buffer along animated x and y values, each mapped to canvas coordinates, while a
 * geometry animation runs.
 */
abstract class NodeBase extends PaintBase {
  final GraphElementView model;
  final Layer bufferOwner;
  final Hook decorator;
  NodeBuffer buffer;
  private final AnimatedValue x;
  private final AnimatedValue y;
  private final ValueMapper xMapper;
  private final ValueMapper yMapper;
  private final Animation geometry;
  private final PaintListener listener;

  NodeBase(Layer layer, GraphElementView graphView, AnimatedValue x, AnimatedValue y, ValueMapper xMapper,
      ValueMapper yMapper, Animation geometry, Scheduler scheduler, long transitionTime, PaintListener listener,
      Hook decorator) {
    super(scheduler, transitionTime);
    this.bufferOwner = layer;
    this.model = graphView;
    this.x = x;
    this.y = y;
    this.xMapper = xMapper;
    this.yMapper = yMapper;
    this.geometry = geometry;
    this.listener = listener;
    this.decorator = decorator;
  }

  /**
   * Puts the buffer where the animated values stand now.
   */
  void attachBuffer(NodeBuffer buffer) {
    buffer.x = xMapper.map(x.getValue());
    buffer.y = yMapper.map(y.getValue());
  }

  public void prepareView() {
    if (listener != null) {
      listener.onPrepare(buffer);
    }
  }

  public void applyAlpha(double fraction) {
    // The geometry is advanced first, so values derived from it, as NodeSpec's are, reflect this
    // fraction. For example, NodeSpec from (0,0) to (100,40) with scale 2 at fraction 0.5 puts the
    // buffer at (100,40). The buffer field must be set before this runs.
    geometry.animate(fraction);
    attachBuffer(buffer);
  }

  public void release() {
    if (listener != null) {
      listener.onRelease(buffer);
    }
  }
}
