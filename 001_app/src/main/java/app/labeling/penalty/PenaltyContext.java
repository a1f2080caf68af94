package app.labeling.penalty;

/**
 * What the penalties read while one edge is routed: settings, the source and target cells, the
 * crossing heuristic, the edge and the scale of distances.
 */
final class PenaltyContext {
  private final RoutingSettings settings;
  private final Cell sourceCell;
  private final Cell targetCell;
  private final CrossingHeuristic crossingHeuristic;
  private final EdgeInfo edgeInfo;
  private final double scale;

  PenaltyContext(RoutingSettings settings, Cell sourceCell, Cell targetCell, CrossingHeuristic crossingHeuristic,
      EdgeInfo edgeInfo, double scale) {
    this.settings = settings;
    this.sourceCell = sourceCell;
    this.targetCell = targetCell;
    this.crossingHeuristic = crossingHeuristic;
    this.edgeInfo = edgeInfo;
    this.scale = scale;
  }

  RoutingSettings getSettings() {
    return settings;
  }

  Cell getTargetCell() {
    return targetCell;
  }

  CrossingHeuristic getCrossingHeuristic() {
    return crossingHeuristic;
  }

  EdgeInfo getEdgeInfo() {
    return edgeInfo;
  }

  double getScale() {
    return scale;
  }

  /**
   * True when the cell overlaps the source cell; cells that only touch it do not.
   */
  boolean isInSource(Cell cell) {
    return cell.getBounds().intersects(sourceCell.getBounds());
  }

  boolean isInTarget(Cell cell) {
    return cell.getBounds().intersects(targetCell.getBounds());
  }
}
