package app.labeling.penalty;

import app.base.ItemList;
import app.base.ListCell;

/**
 * The channel levels of a routing grid: the placed nodes, the horizontal and vertical levels, and
 * four borders (0 and 2 the horizontal minimum and maximum, 1 and 3 the vertical ones).
 */
final class ChannelGrid {
  private final double margin;
  private final double spacing;
  private final ItemList horizontal = new ItemList();
  private final ItemList vertical = new ItemList();
  private final double[] borders = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
  private ItemList nodes;
  private Level[] horizontalCache;
  private Level[] verticalCache;

  ChannelGrid(double margin, double spacing) {
    this.margin = margin;
    this.spacing = spacing;
  }

  static ItemList getNodeList(ChannelGrid g) {
    return g.nodes;
  }

  static void setNodeList(ChannelGrid g, ItemList nodes) {
    g.nodes = nodes;
  }

  static ItemList getHorizontalSlots(ChannelGrid g) {
    return g.horizontal;
  }

  static ItemList getVerticalSlots(ChannelGrid g) {
    return g.vertical;
  }

  static ItemList getHorizontalLevels(ChannelGrid g) {
    return g.horizontal;
  }

  static ItemList getVerticalLevels(ChannelGrid g) {
    return g.vertical;
  }

  static double getMargin(ChannelGrid g) {
    return g.margin;
  }

  static double getSpacing(ChannelGrid g) {
    return g.spacing;
  }

  static double getBorder(ChannelGrid g, int index) {
    return g.borders[index];
  }

  /**
   * Sets the border when reset, otherwise only widens it: borders 0 and 1 move down, 2 and 3 up.
   */
  static void updateBorder(ChannelGrid g, int index, double value, boolean reset) {
    if (reset) {
      g.borders[index] = value;
    } else {
      g.borders[index] = index < 2 ? Math.min(g.borders[index], value) : Math.max(g.borders[index], value);
    }
  }

  /**
   * Appends the level to the slots, so levels stand in the order they were made.
   */
  static ListCell addLevel(ChannelGrid g, Level level, ItemList slots) {
    return slots.append(level);
  }

  static void setHorizontalCache(ChannelGrid g, Level[] cache) {
    g.horizontalCache = cache;
  }

  static void setVerticalCache(ChannelGrid g, Level[] cache) {
    g.verticalCache = cache;
  }
}
