/*
 * Bundles the routing graph, its obstacle set and the settings of one routing, all fixed at
 * construction. AbstractPenalty keeps a problem from initialize until reset.
 */
package app.labeling.penalty;

import app.layout.obstacle.ObstacleSet;

/**
 * What a routing works on: the graph, its obstacles and the settings.
 */
final class RoutingProblem {
  private final RoutingGraph graph;
  private final ObstacleSet obstacles;
  private final RoutingSettings configuration;

  RoutingProblem(RoutingGraph graph, ObstacleSet obstacles, RoutingSettings configuration) {
    this.graph = graph;
    this.obstacles = obstacles;
    this.configuration = configuration;
  }

  RoutingGraph getGraph() {
    return graph;
  }

  ObstacleSet getObstacles() {
    return obstacles;
  }

  RoutingSettings getConfiguration() {
    return configuration;
  }
}
