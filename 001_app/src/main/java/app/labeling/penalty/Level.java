package app.labeling.penalty;

/**
 * A slot on a channel's surface, counted once per node placed on it.
 */
final class Level {
  final Channel channel;
  final double spacing;
  final Surface surface;
  int count = 1;

  Level(Channel channel, double spacing) {
    this.channel = channel;
    this.spacing = spacing;
    this.surface = channel.getSurface();
  }
}
