/*
 * A NodeBase whose prepareView makes a fresh NodeBuffer from its model, attaches and binds it,
 * lets an optional decorator adjust it, and then runs the base preparation.
 */
package app.view.paint;

import app.util.AnimatedValue;
import app.util.Animation;
import app.util.ValueMapper;

class LayeredNode extends NodeBase {
  LayeredNode(
    final Layer layer, 
    final GraphElementView graphView, 
    final NodeSpec inst,
    final Scheduler scheduler, 
    final long transitionTime,
    final PaintListener paintListener,
    final Hook repaintListener)
  {
    // Derives both animated coordinates and their mappers from the spec, and passes the spec
    // itself as the geometry animation.
    this(
      layer, graphView, 
      NodeSpec.xProvider(inst), NodeSpec.yProvider(inst),
      NodeSpec.xMapper(inst), NodeSpec.yMapper(inst), inst, 
      scheduler, transitionTime, paintListener, repaintListener);
  }

  LayeredNode( 
    final Layer layer, 
    final GraphElementView graphView, 
    final AnimatedValue x,
    final AnimatedValue y,
    final ValueMapper s1,
    final ValueMapper s2,
    final Animation geometry, 
    final Scheduler scheduler, 
    final long transitionTime,
    final PaintListener paintListener,
    final Hook repaintListener)
  {
    super (layer, graphView, x, y, s1, s2, geometry, 
           scheduler, transitionTime, paintListener, repaintListener);
  }
  
  public void prepareView()
  {
    // Each prepareView replaces any earlier buffer, and the buffer is fully set up before
    // super.prepareView runs.
    buffer = new NodeBuffer (model);
    attachBuffer (buffer);
    bufferOwner.bind (buffer);
    if (decorator != null) {
      decorator.decorate (buffer);
    }
    super.prepareView();
  }
}
