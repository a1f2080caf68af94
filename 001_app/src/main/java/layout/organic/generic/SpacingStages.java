package layout.organic.generic;

/**
 * The spacing stages of the organic layouter and the models of their options: nodes are pulled
 * towards the origin, measured from their borders, and kept at the ideal distance from their
 * parents.
 */
final class SpacingStages {
  private static final double STRENGTH = 150;

  private final ForceModel strength = new SpringForce(new PositionImpl(), STRENGTH, true);
  private final ForceModel distance = new EdgeForce();

  LayoutCallback createFirstStage() {
    return (context, data) -> NodeStage.displace(data.getGraph().getNodeCursor(), context, strength);
  }

  LayoutCallback createSetupStage() {
    return (context, data) -> NodeStage.displace(data.getGraph().getNodeCursor(), context, distance);
  }

  LayoutCallback createLastStage() {
    return (context, data) -> NodeStage.displace(data.getGraph().getNodeCursor(), context, strength);
  }

  ForceModel getStrengthModel() {
    return strength;
  }

  ForceModel getDistanceModel() {
    return distance;
  }
}
