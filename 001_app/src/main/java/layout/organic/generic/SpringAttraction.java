/*
 * Pulls a node toward its non-ignored parent when the node lies outside the parent's half
 * diameter. The pull grows with how far the node reaches past that boundary, relative to the
 * boundary's size. A node without a parent, or one inside the boundary, leaves result as it was
 * passed in.
 */
package layout.organic.generic;

final class SpringAttraction implements ForceModel {
  private int exponent = 1;

  public int getExponent() {
    return exponent;
  }

  public void setExponent(int exp) {
    exponent = exp;
  }

  public Position calculateForce(NodeLayout node,
      ForceContext layout, ForceVector result) {
	  int cond = OrganicLayoutSettings.debugMode;{

    NodeLayout layoutParent = node.getParent();
    if(layoutParent != null  && !layoutParent.isIgnored()) {
      Position position = node.getPosition();
      Position parentPosition = layoutParent.getPosition();
      double dx = parentPosition.getX() - position.getX();
      double dy = parentPosition.getY() - position.getY();
      double dz = parentPosition.getZ() - position.getZ();
      double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
      // This is the gap beyond the parent's half diameter; for example, a parent diameter of 20
      // and d of 15 give 5.
      double distance = d - (layoutParent.getDiameter() * .5);
      if(distance < 0.001)
        return result;

      double factor=0;
      double size = layoutParent.getDiameter() * .5;
      // A zero diameter would otherwise make the divisions below divide by zero.
      if(size == 0)
        size = 0.001;
      switch (exponent) {
          case 1:
            // Continuing the example with exponent 1, the factor is 5/(10*15), about 0.033.
            factor = distance / (size * d);
            if(cond == 0)
            break;
          case 2:
            factor =  (distance * distance) / (size * size * d);
            if(cond == 0)
            break;
          default:
            factor = MathUtils.pow(distance / size, exponent) / d;
      }

      // When the radius is 8 and the diameter is 2, the factor is multiplied by sqrt(4) = 2.
      if( layoutParent.getRadius() > layoutParent.getDiameter())
        factor *= Math.sqrt(layoutParent.getRadius() / layoutParent.getDiameter());
        
      // set overwrites result rather than adding to it.
      result.set(dx * factor, dy * factor, dz * factor);
    }
  }
    return result;
  }
}
