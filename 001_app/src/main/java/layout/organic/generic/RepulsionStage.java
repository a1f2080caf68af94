package layout.organic.generic;

import V.base.ElementCursor;

/**
 * Repulsion of the tree stages: each node listed by the factory is pushed away from the other
 * listed nodes with the same parent, by k² / d² along their line.
 */
final class RepulsionStage implements ForceModel {
  private final StageFactory factory;

  RepulsionStage(StageFactory factory) {
    this.factory = factory;
  }

  public Position calculateForce(NodeLayout node, ForceContext context, ForceVector result) {
    if (factory.dataHolder == null) {
      return result;
    }
    double k = context.getForceConstant();
    Position p = node.getPosition();
    for (ElementCursor c = factory.dataHolder.cursor(); c.hasNext(); c.next()) {
      NodeLayout other = context.getGraph().getNodeLayout(c.current());
      if (other != node && other.getParent() == node.getParent()) {
        double dx = p.getX() - other.getPosition().getX();
        double dy = p.getY() - other.getPosition().getY();
        double dz = p.getZ() - other.getPosition().getZ();
        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (d != 0) {
          double factor = k * k / (d * d * d);
          result.add(dx * factor, dy * factor, dz * factor);
        }
      }
    }
    return result;
  }
}
