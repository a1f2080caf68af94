package app.labeling.penalty;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A cost term of the route search. It is initialized once per routing problem and prepared once
 * per edge; for each step it adds the cost of each candidate interval.
 */
abstract class AbstractPenalty {
  private static final Logger LOG = Logger.getLogger(AbstractPenalty.class.getName());

  private RoutingProblem problem;
  private PenaltyContext context;

  protected void reset() {
    problem = null;
    context = null;
  }

  protected void initialize(RoutingProblem problem) {
    this.problem = problem;
  }

  protected void prepare(PenaltyContext context) {
    this.context = context;
  }

  RoutingProblem getProblem() {
    return problem;
  }

  PenaltyContext getContext() {
    return context;
  }

  /**
   * Adds the cost of entering the cell through each interval to the costs of that interval; the
   * limit of each interval is handed to computeCost.
   */
  void applyPenalty(PathStep step, Cell cell, Interval[] intervals, RouteNode[] nodes, double[] limits,
      double[] costs) {
    for (int i = 0; i < intervals.length; i++) {
      costs[i] += computeCost(step, cell, intervals[i], nodes[i], limits[i]);
    }
  }

  /**
   * The cost of one interval; none by default.
   */
  protected double computeCost(PathStep step, Cell cell, Interval interval, RouteNode node, double limit) {
    return 0d;
  }

  /**
   * A lower estimate of the cost from the step to the target.
   */
  protected abstract double heuristicPenalty(PathStep step);

  void logPenalty(String name, double value, boolean heuristic) {
    log("penalty", name, value, heuristic);
  }

  void logCost(String name, double value, boolean heuristic) {
    log("cost", name, value, heuristic);
  }

  private static void log(String kind, String name, double value, boolean heuristic) {
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest(kind + " " + name + " = " + value + (heuristic ? " (heuristic)" : ""));
    }
  }
}
