package layout.organic.generic;

/**
 * Repulsion of the organic layouter; fixed nodes get no force.
 */
class RepulsionModel extends RepulsiveForce {

  RepulsionModel(OrganicLayouter layouter) {
  }

  public Position calculateForce(NodeLayout nodeLayout, ForceContext context, ForceVector result) {
    return OrganicLayouter.isFixedNode(nodeLayout) ? result : super.calculateForce(nodeLayout, context, result);
  }
}
