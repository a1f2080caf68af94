/*
 * Delegates the exponent and the force calculation to one private SpringAttraction, so any
 * exponent set here is the one every later calculateForce call uses.
 */
package layout.organic.generic;

/**
 * Pulls each node towards its parent, with an exponent.
 */
class TreeSpringForce implements ForceModel {
  private final SpringAttraction attraction = new SpringAttraction();

  public int getExponent() {
    return attraction.getExponent();
  }

  public void setExponent(int exp) {
    attraction.setExponent(exp);
  }

  public Position calculateForce(NodeLayout node, ForceContext context, ForceVector result) {
    return attraction.calculateForce(node, context, result);
  }
}
