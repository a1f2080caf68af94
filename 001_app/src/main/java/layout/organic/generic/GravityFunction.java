package layout.organic.generic;

/**
 * Pulls every node towards the origin in proportion to its distance.
 */
class GravityFunction implements ForceModel {

  public Position calculateForce(NodeLayout node, ForceContext context, ForceVector result) {
    Position p = node.getPosition();
    result.add(-p.getX(), -p.getY(), -p.getZ());
    return result;
  }
}
