package app.layout.obstacle;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The nodes that a route treats as obstacles.
 */
public class ObstacleSet {
  private final Set obstacles;

  public ObstacleSet(Collection obstacles) {
    this.obstacles = new HashSet(obstacles);
  }

  public boolean contains(Object node) {
    return obstacles.contains(node);
  }
}
