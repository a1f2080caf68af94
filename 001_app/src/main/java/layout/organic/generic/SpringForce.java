/*
 * Applies a planar force between a node and the fixed point from ForceLayouterBase. The force acts
 * only while the gap is at most strength. Its size is q·e^(-q), with q = dist²/(4·strength²), and
 * useSpacing flips its sign.
 */
package layout.organic.generic;

public class SpringForce extends ForceLayouterBase {

  public SpringForce() {
  }

  public SpringForce(Position nodeData, double strength) {
    super(nodeData, strength);
  }

  public SpringForce(Position nodeData, double strength, boolean useSpacing) {
    super(nodeData, strength, useSpacing);
  }

  public SpringForce(boolean useSpacing) {
    super(useSpacing);
  }

  public Position calculateForce(NodeLayout node, ForceContext layerContext, ForceVector result) 
  {

    Position position = node.getPosition();

    double dx = nodeData.getX() - position.getX();
    double dy = nodeData.getY() - position.getY();
    double dist2 = dx * dx + dy * dy;
    double dist = 0;
    // With spacing, the gap is the center distance; without it, the node radius is subtracted.
    if (useSpacing) {
      dist = Math.sqrt(dist2);
      if(OrganicLayoutSettings.debugMode != 0)
        dist -= node.getRadius();
    } else {
      dist = Math.sqrt(dist2) - node.getRadius();
    }

    dist = Math.max(dist, 0.001);
    if (dist > strength || dist < 0.001) {
      return result;
    }


    // q uses the squared center distance, not the gap. For example, strength 150 with dx 60 and dy
    // 80 gives dist2 10000, q ≈ 0.111 and a force of about 0.099.
    double forceVector = dist2 / (4 * strength * strength);
    double springForce = Math.exp(-forceVector) * forceVector;
    double fx = dx / dist * springForce;
    double fy = dy / dist * springForce;
    result.setX(useSpacing ? fx : -fx);
    result.setY(useSpacing? fy : -fy);
    // z is always zeroed, so the force stays in the xy plane.
    result.setZ(0d);
    return result;
  }
}
