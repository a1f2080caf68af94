package app.labeling.penalty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Knows the blocked ranges on vertical and on non-vertical intervals, and moves positions out of
 * them.
 */
final class DetourHandler {
  private final List verticalBlocks = new ArrayList();
  private final List otherBlocks = new ArrayList();

  void block(Range range, boolean vertical) {
    (vertical ? verticalBlocks : otherBlocks).add(range);
  }

  /**
   * True when a blocked range overlaps the interval.
   */
  boolean appliesTo(Interval interval) {
    return blockAt(interval.getRange(), interval.isVertical()) != null;
  }

  /**
   * Moves the value to the nearer end of a block that holds it, kept within the interval.
   */
  double adjust(double value, Interval interval) {
    Range block = blockAt(new Range(value, value), interval.isVertical());
    if (block == null) {
      return value;
    }
    double to = value - block.getMin() <= block.getMax() - value ? block.getMin() : block.getMax();
    return interval.getRange().clamp(to);
  }

  /**
   * How far the position has to move to leave the blocked ranges.
   */
  double getDetour(double position, Interval interval) {
    return Math.abs(adjust(position, interval) - position);
  }

  /**
   * The first part of the range, from its start, that no block overlaps, or null.
   */
  Range findFreeRange(Range range, boolean vertical) {
    double min = range.getMin();
    for (Range block; (block = blockAt(new Range(min, range.getMax()), vertical)) != null;) {
      if (block.getMin() > min) {
        return new Range(min, block.getMin());
      }
      min = block.getMax();
      if (min >= range.getMax()) {
        return null;
      }
    }
    return new Range(min, range.getMax());
  }

  private Range blockAt(Range range, boolean vertical) {
    Range first = null;
    for (Iterator i = (vertical ? verticalBlocks : otherBlocks).iterator(); i.hasNext();) {
      Range block = (Range) i.next();
      if (Range.intersection(block, range) != null && (first == null || block.getMin() < first.getMin())) {
        first = block;
      }
    }
    return first;
  }
}
