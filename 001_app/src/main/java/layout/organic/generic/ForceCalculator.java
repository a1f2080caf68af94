/*
 * Computes a force along z only: the result's z becomes the node's negated z times the distance
 * raised to the exponent. The create method returns the exact subclass when asked.
 */
package layout.organic.generic;

class ForceCalculator implements ForceModel {
  private int exponent = 1;

  public static ForceCalculator create(boolean exact) {
    return exact ? new ExactForceCalculator() : new ForceCalculator();
  }

  public Position calculateForce(NodeLayout nodeLayout,
      ForceContext layout, ForceVector result) {
    Position force = nodeLayout.getPosition();
    double distance = layout.getDistance();
    // With exponent 2, a distance of 3 gives 9, so a node at z = 2 gets a z force of -18.
    double distanceExponential = MathUtils.pow(distance, exponent);
    result.setZ(-force.getZ() * distanceExponential);
    return result;
  }

  public void setExponent(int exp) {
    exponent = exp;
  }

  public int getExponent() {
    return exponent;
  }
}
