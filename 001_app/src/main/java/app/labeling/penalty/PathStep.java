package app.labeling.penalty;

/**
 * One step of a route search: the cell it enters through an interval, and the step before.
 */
final class PathStep {
  private final PathStep previous;
  private final Cell cell;
  private final Interval interval;
  private final Object origin;
  private final boolean terminal;
  private Interval cachedPosition;

  PathStep(PathStep previous, Cell cell, Interval interval, Object origin, boolean terminal) {
    this.previous = previous;
    this.cell = cell;
    this.interval = interval;
    this.origin = origin;
    this.terminal = terminal;
  }

  PathStep getPrevious() {
    return previous;
  }

  Cell getCell() {
    return cell;
  }

  Interval getInterval() {
    return interval;
  }

  /**
   * What the step was expanded from; null for a start step.
   */
  Object getOrigin() {
    return origin;
  }

  /**
   * True when the step reaches the target.
   */
  boolean isTerminal() {
    return terminal;
  }

  Interval getCachedPosition() {
    return cachedPosition;
  }

  void setCachedPosition(Interval position) {
    cachedPosition = position;
  }
}
