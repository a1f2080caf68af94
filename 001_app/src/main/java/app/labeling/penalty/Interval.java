package app.labeling.penalty;

/**
 * An axis-parallel segment from min to max at a position. A vertical interval is a horizontal
 * segment that moves vertically: its range runs along x and its position is a y coordinate; a
 * non-vertical one runs along y at an x coordinate.
 */
final class Interval {
  private final double min;
  private final double max;
  private final double position;
  private final boolean vertical;

  Interval(double min, double max, double position, boolean vertical) {
    this.min = min;
    this.max = max;
    this.position = position;
    this.vertical = vertical;
  }

  Interval(Range range, double position, boolean vertical) {
    this(range.getMin(), range.getMax(), position, vertical);
  }

  double getMin() {
    return min;
  }

  double getMax() {
    return max;
  }

  double getLength() {
    return max - min;
  }

  double getPosition() {
    return position;
  }

  boolean isVertical() {
    return vertical;
  }

  Range getRange() {
    return new Range(min, max);
  }

  /**
   * The rectilinear distance between the nearest points of both segments.
   */
  double distanceTo(Interval other) {
    return gap(minX(), maxX(), other.minX(), other.maxX()) + gap(minY(), maxY(), other.minY(), other.maxY());
  }

  private double minX() {
    return vertical ? min : position;
  }

  private double maxX() {
    return vertical ? max : position;
  }

  private double minY() {
    return vertical ? position : min;
  }

  private double maxY() {
    return vertical ? position : max;
  }

  private static double gap(double min1, double max1, double min2, double max2) {
    return Math.max(0, Math.max(min1 - max2, min2 - max1));
  }
}
