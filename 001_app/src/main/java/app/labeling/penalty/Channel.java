package app.labeling.penalty;

/**
 * A horizontal or vertical channel that a node's route passes, over a range and a surface.
 */
final class Channel {
  private final Range range;
  private final boolean horizontal;
  private final Surface surface;

  Channel(Range range, boolean horizontal, Surface surface) {
    this.range = range;
    this.horizontal = horizontal;
    this.surface = surface;
  }

  Range getRange() {
    return range;
  }

  boolean isHorizontal() {
    return horizontal;
  }

  /**
   * The surface of the channel, or null when it shares none.
   */
  Surface getSurface() {
    return surface;
  }
}
