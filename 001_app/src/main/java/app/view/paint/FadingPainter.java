/*
 * Fades a node realizer in or out by rewriting the alpha of its colour on each step scheduled
 * through PaintBase. prepareView snapshots colour and visibility and notifies the listener,
 * applyAlpha sets alpha from the opacity value, paintTransparent shows the node at alpha zero, and
 * restorePaint puts the snapshot back.
 */
package app.view.paint;

import app.util.AnimatedValue;
import app.util.Animation;
import java.awt.Color;

final class FadingPainter extends PaintBase {
  private final NodeRealizer target;
  private final AnimatedValue opacity;
  private final Animation effect;
  private final PaintListener listener;
  private Color savedColor;
  private boolean savedVisible;

  public FadingPainter(NodeRealizer target, AnimatedValue opacity, Animation effect, 
                       Scheduler scheduler, long duration, PaintListener listener) 
  {
    super (scheduler, duration);
    this.target = target;
    this.opacity = opacity;
    this.effect = effect;
    this.listener = listener;
    savedColor = target.getColor();
    savedVisible = target.isVisible();
  }
  
  public void prepareView()
  {
    // Retaken here so changes made after construction are what restorePaint brings back.
    savedColor = target.getColor();
    savedVisible = target.isVisible();
    if(listener != null){
      listener.onPrepare (target);
    }
    super.prepareView();
  }
  
  public void applyAlpha(double k) 
  {
    effect.animate (k);
    // Read after the effect is advanced to k; for example 0.5 gives alpha (int)127.5 = 127, and a
    // value outside 0 to 1 makes Color throw.
    final double value = opacity.getValue();
    
    target.setColor (new Color(
       savedColor.getRed(),
       savedColor.getGreen(),
       savedColor.getBlue(),
       (int) (value*255)));
  }
  
  public void release()
  {
    if(listener != null){
      listener.onRelease(target);
    }
    super.release();
  }
  
  void paintTransparent() 
  {
    target.setColor(new Color(
          savedColor.getRed(),
          savedColor.getGreen(),
          savedColor.getBlue(),
          0));
    target.setVisible(true);
  }
  
  void restorePaint()
  {
    target.setColor(savedColor);
    target.setVisible(savedVisible);
  }
}
