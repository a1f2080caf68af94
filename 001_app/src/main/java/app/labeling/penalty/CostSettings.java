/*
 * Holds five cost weights for a route, fixed in the constructor and read through getters. The
 * class neither checks nor combines them, so their ranges and how they are weighed are left to the
 * code that reads them.
 */
package app.labeling.penalty;

/**
 * The weights of the cost terms of a route.
 */
final class CostSettings {
  private final double nodeCrossingCost;
  private final double edgeCrossingCost;
  private final double bendCost;
  private final double distanceCost;
  private final double centerCost;

  /**
   * Arguments come in field order: node crossing, edge crossing, bend, distance, then center.
   */
  CostSettings(double nodeCrossingCost, double edgeCrossingCost, double bendCost, double distanceCost, double centerCost) {
    this.nodeCrossingCost = nodeCrossingCost;
    this.edgeCrossingCost = edgeCrossingCost;
    this.bendCost = bendCost;
    this.distanceCost = distanceCost;
    this.centerCost = centerCost;
  }

  double getNodeCrossingCost() {
    return nodeCrossingCost;
  }

  double getEdgeCrossingCost() {
    return edgeCrossingCost;
  }

  double getBendCost() {
    return bendCost;
  }

  double getDistanceCost() {
    return distanceCost;
  }

  double getCenterCost() {
    return centerCost;
  }
}
