package layout.organic.generic;

/**
 * What a force model reads besides the node: the graph, the ideal distance and the force constant.
 */
public class ForceContext {
  private final LayoutGraph graph;
  private final double distance;
  private final double forceConstant;

  public ForceContext(LayoutGraph graph, double distance, double forceConstant) {
    this.graph = graph;
    this.distance = distance;
    this.forceConstant = forceConstant;
  }

  public LayoutGraph getGraph() {
    return graph;
  }

  public double getDistance() {
    return distance;
  }

  public double getForceConstant() {
    return forceConstant;
  }
}
