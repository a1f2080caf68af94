/*
 * Computes a force that points from the node towards the origin, scaled by a power of the
 * context's ideal distance.
 */
package layout.organic.generic;

/**
 * Writes all three components: -position * distance^exponent.
 */
class ExactForceCalculator extends ForceCalculator {

  public Position calculateForce(NodeLayout nodeLayout, ForceContext layout, ForceVector result) {
    Position p = nodeLayout.getPosition();
    double factor = MathUtils.pow(layout.getDistance(), getExponent());
    // Uses set rather than add, so anything already in result is overwritten.
    result.set(-p.getX() * factor, -p.getY() * factor, -p.getZ() * factor);
    return result;
  }
}
