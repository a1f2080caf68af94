package layout.organic.generic;

/**
 * First stage of the tree layouter: moves the listed nodes by the spring force.
 */
final class EdgeStage implements LayoutCallback {
  private final StageFactory factory;

  EdgeStage(StageFactory factory) {
    this.factory = factory;
  }

  public void apply(ForceContext context, LayoutData data) {
    if (factory.dataHolder != null) {
      NodeStage.displace(factory.dataHolder.cursor(), context, factory.getSpringStage());
    }
  }
}
