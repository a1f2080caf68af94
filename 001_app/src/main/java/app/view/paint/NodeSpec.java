package app.view.paint;

import app.util.AnimatedValue;
import app.util.Animation;
import app.util.ValueMapper;

/**
 * A straight move of a node from one point to another, with its x and y as animated values and a
 * scale from world to canvas coordinates.
 */
public class NodeSpec implements Animation {
  private final V.geom.Point from;
  private final V.geom.Point to;
  private final double scale;
  private double fraction;

  public NodeSpec(V.geom.Point from, V.geom.Point to, double scale) {
    this.from = from;
    this.to = to;
    this.scale = scale;
  }

  public void animate(double fraction) {
    this.fraction = fraction;
  }

  static AnimatedValue xProvider(NodeSpec s) {
    return () -> s.from.x + (s.to.x - s.from.x) * s.fraction;
  }

  static AnimatedValue yProvider(NodeSpec s) {
    return () -> s.from.y + (s.to.y - s.from.y) * s.fraction;
  }

  static ValueMapper xMapper(NodeSpec s) {
    return v -> v * s.scale;
  }

  static ValueMapper yMapper(NodeSpec s) {
    return v -> v * s.scale;
  }
}
