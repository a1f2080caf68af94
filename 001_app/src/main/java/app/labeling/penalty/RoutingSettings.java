package app.labeling.penalty;

/**
 * The settings of a routing: cost weights, the margin kept from cell corners, and the handler of
 * detours (null when none is needed).
 */
final class RoutingSettings {
  private final CostSettings costs;
  private final double sideMargin;
  private final DetourHandler detourHandler;

  RoutingSettings(CostSettings costs, double sideMargin, DetourHandler detourHandler) {
    this.costs = costs;
    this.sideMargin = sideMargin;
    this.detourHandler = detourHandler;
  }

  CostSettings getCosts() {
    return costs;
  }

  double getSideMargin() {
    return sideMargin;
  }

  DetourHandler getDetourHandler() {
    return detourHandler;
  }
}
