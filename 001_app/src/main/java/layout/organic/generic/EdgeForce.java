package layout.organic.generic;

/**
 * Pulls a node towards its parent while farther than the ideal distance and pushes it away while
 * nearer.
 */
class EdgeForce implements ForceModel {

  public Position calculateForce(NodeLayout node, ForceContext context, ForceVector result) {
    NodeLayout parent = node.getParent();
    if (parent == null || parent.isIgnored()) {
      return result;
    }
    Position p = node.getPosition();
    Position q = parent.getPosition();
    double dx = q.getX() - p.getX();
    double dy = q.getY() - p.getY();
    double dz = q.getZ() - p.getZ();
    double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
    if (d != 0) {
      double factor = (d - context.getDistance()) / d;
      result.add(dx * factor, dy * factor, dz * factor);
    }
    return result;
  }
}
