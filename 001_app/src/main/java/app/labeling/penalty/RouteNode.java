package app.labeling.penalty;

import app.base.ItemList;

/**
 * A node of the route graph: its type and the channels it lies on.
 */
final class RouteNode {
  private final int type;
  private final ItemList channels;

  RouteNode(int type, ItemList channels) {
    this.type = type;
    this.channels = channels;
  }

  int getType() {
    return type;
  }

  ItemList getChannels() {
    return channels;
  }
}
