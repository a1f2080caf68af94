package layout.organic.generic;

/**
 * The repulsion stages of the organic layouter and the models of their options: the first stage
 * spreads the nodes apart, the middle one pulls them in by distance, the last by the exponent
 * model.
 */
final class RepulsionStages {
  private final ForceModel strength = new RepulsiveForce();
  private final ForceModel exponent = ForceCalculator.create(false);
  private final ForceModel distance = ForceCalculator.create(true);

  LayoutCallback createFirstStage() {
    return (context, data) -> NodeStage.displace(data.getGraph().getNodeCursor(), context, strength);
  }

  LayoutCallback createStage() {
    return (context, data) -> NodeStage.displace(data.getGraph().getNodeCursor(), context, distance);
  }

  LayoutCallback createLastStage() {
    return (context, data) -> NodeStage.displace(data.getGraph().getNodeCursor(), context, exponent);
  }

  ForceModel getStrengthModel() {
    return strength;
  }

  ForceModel getExponentModel() {
    return exponent;
  }

  ForceModel getDistanceModel() {
    return distance;
  }
}
