package layout.organic.generic;

/**
 * Last stage of the tree layouter: moves the listed nodes by the repulsion force.
 */
final class NodeStageListener implements LayoutCallback {
  private final StageFactory factory;

  NodeStageListener(StageFactory factory) {
    this.factory = factory;
  }

  public void apply(ForceContext context, LayoutData data) {
    if (factory.dataHolder != null) {
      NodeStage.displace(factory.dataHolder.cursor(), context, factory.getRepulsionStage());
    }
  }
}
