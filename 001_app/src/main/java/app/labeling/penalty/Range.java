package app.labeling.penalty;

/**
 * A closed range of coordinates from min to max.
 */
final class Range {
  private final double min;
  private final double max;

  Range(double min, double max) {
    this.min = min;
    this.max = max;
  }

  double getMin() {
    return min;
  }

  double getMax() {
    return max;
  }

  double clamp(double value) {
    return Math.max(min, Math.min(max, value));
  }

  /**
   * The common part of both ranges, or null when they are disjoint.
   */
  static Range intersection(Range a, Range b) {
    double min = Math.max(a.min, b.min);
    double max = Math.min(a.max, b.max);
    return min <= max ? new Range(min, max) : null;
  }
}
