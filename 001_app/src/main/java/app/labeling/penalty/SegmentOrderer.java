package app.labeling.penalty;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Orders the segments of a channel by their positions, highest first.
 */
final class SegmentOrderer {

  void order(List segments, Map positions) {
    Collections.sort(segments, new SegmentPositionComparator(this, positions));
  }
}
