/*
 * Tests for the routing penalties, the channel slot assigner, the segment orderer and the label
 * filter. The shared start and goal cells hold the source and target nodes. problem() puts one
 * more node at x 40 to 60. Each penalty must get initialize(problem) and then prepare(context)
 * before applyPenalty or heuristicPenalty is called. context() takes the cost settings under test,
 * so one penalty can be prepared again with new costs.
 */
package app.labeling.penalty;

import static org.junit.jupiter.api.Assertions.*;

import app.base.Node;
import app.geom.Rect;
import app.layout.obstacle.ObstacleSet;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class PenaltyTest {
  private final Node node = new Node();
  private final Node source = new Node();
  private final Node target = new Node();
  private final Cell start = new Cell(new Rect(0, 0, 20, 20), List.of(source));
  private final Cell goal = new Cell(new Rect(100, 0, 20, 20), List.of(target));

  private PenaltyContext context(CostSettings costs) {
    return new PenaltyContext(new RoutingSettings(costs, 0, null), start, goal, new CrossingHeuristic(List.of()),
        new EdgeInfo(source, target, new PortCandidateSet(List.of(), List.of(), Map.of())), 2);
  }

  private RoutingProblem problem() {
    RoutingGraph graph = new RoutingGraph();
    // This node is the content of the `one` cell in the node crossing test, which covers the same
    // rectangle.
    graph.bounds.put(node, new Rect(40, 0, 20, 20));
    return new RoutingProblem(graph, new ObstacleSet(List.of(source, target)), new RoutingSettings(null, 0, null));
  }

  @Test
  void distanceCostRisesWithTheDistanceOfTheInterval() {
    DistancePenalty penalty = new DistancePenalty();
    penalty.initialize(problem());
    // The fourth cost value, 0.5, is the factor that every distance expectation below is
    // multiplied by.
    penalty.prepare(context(new CostSettings(0, 0, 0, 0.5, 0)));
    // the step leaves the start cell through its east side, x 20
    PathStep step = new PathStep(null, start, start.getSide(Direction.EAST), "origin", false);
    Interval near = new Interval(0, 20, 40, false);
    Interval far = new Interval(0, 20, 80, false);
    double[] costs = new double[2];

    penalty.applyPenalty(step, start, new Interval[] {near, far}, new RouteNode[2], new double[2], costs);

    // The near interval sits at 40 and the exit side at 20, so the gap is 20; halved and scaled by
    // 0.5 that gives 5. The far interval at 80 gives 60 / 2 × 0.5 = 15.
    assertEquals(20 / 2d * 0.5, costs[0]);
    assertEquals(60 / 2d * 0.5, costs[1]);
    // nearest target side is the west side at x 100
    assertEquals(80 / 2d * 0.5, penalty.heuristicPenalty(step));
    // A step built from the near interval, with null where the first step had "origin", adds no
    // distance cost even toward the far interval.
    double[] none = new double[1];
    penalty.applyPenalty(new PathStep(null, start, near, null, false), start, new Interval[] {far}, new RouteNode[1],
        new double[1], none);
    assertEquals(0, none[0]);
  }

  @Test
  void nodeCrossingCostRisesWithTheCrossedNodes() {
    NodeCrossingPenalty penalty = new NodeCrossingPenalty();
    penalty.initialize(problem());
    // The first cost value, 10, is the charge per crossed node; at 0, as prepared further down,
    // the penalty writes nothing.
    penalty.prepare(context(new CostSettings(10, 3, 2, 0, 0)));
    Cell free = new Cell(new Rect(20, 0, 20, 20), List.of());
    Cell one = new Cell(new Rect(40, 0, 20, 20), List.of(node));
    Cell three = new Cell(new Rect(40, 20, 20, 20), List.of(node, new Node(), new Node()));
    PathStep previous = new PathStep(null, free, free.getSide(Direction.WEST), "origin", false);
    PathStep entering = new PathStep(previous, one, one.getSide(Direction.WEST), previous, false);

    double[] max = new double[2];
    // applyPenalty fills the fifth array, not the cost array, with 10 for every interval when the
    // step enters a cell holding one node.
    penalty.applyPenalty(previous, one, new Interval[2], new RouteNode[2], max, new double[2]);
    assertArrayEquals(new double[] {10, 10}, max);
    assertEquals(10, penalty.penaltyFor(entering));
    assertEquals(0, penalty.penaltyFor(previous));

    assertEquals(10, penalty.heuristicPenalty(entering));
    // A cell holding three nodes scores 3 × 10 = 30.
    assertEquals(30, penalty.heuristicPenalty(new PathStep(previous, three, null, previous, false)));
    // The goal cell holds only the target node, and it costs nothing.
    assertEquals(0, penalty.heuristicPenalty(new PathStep(previous, goal, null, previous, false)));

    penalty.prepare(context(new CostSettings(0, 3, 2, 0, 0)));
    double[] off = new double[1];
    penalty.applyPenalty(previous, one, new Interval[1], new RouteNode[1], off, new double[1]);
    assertEquals(0, off[0]);
  }

  @Test
  void slotsAreSharedPerSurfaceAndKeepTheirOrder() {
    // Channels on the same surface share one slot level. The first and third channels share
    // surface a, so they get one level with count 2, and b gets a second level. Placing the third
    // channel twice leaves the count at 2, while the grid still lists three nodes.
    ChannelGrid grid = new ChannelGrid(2, 5);
    Surface a = new Surface();
    Surface b = new Surface();
    SlotAssigner first = assigner(grid, new Channel(new Range(10, 50), true, a));
    SlotAssigner second = assigner(grid, new Channel(new Range(20, 80), true, b));
    SlotAssigner third = assigner(grid, new Channel(new Range(0, 30), true, a));

    first.place();
    second.place();
    third.place();
    third.place();

    assertEquals(3, ChannelGrid.getNodeList(grid).size());
    app.base.ItemList slots = ChannelGrid.getHorizontalSlots(grid);
    assertEquals(2, slots.size());
    Level levelA = (Level) slots.firstCell().getInfo();
    assertSame(a, levelA.surface);
    assertEquals(2, levelA.count);
    assertSame(b, ((Level) slots.firstCell().next().getInfo()).surface);
    assertEquals(2, ChannelGrid.getBorder(grid, 0));
    assertEquals(78, ChannelGrid.getBorder(grid, 2));

    // Unplacing lowers a level's count, and the level leaves the slot list once its count reaches
    // zero, which leaves only b.
    first.unplace();
    assertEquals(1, levelA.count);
    third.unplace();
    assertEquals(1, slots.size());
    assertSame(b, ((Level) slots.firstCell().getInfo()).surface);
  }

  /**
   * Wraps the channel in a one-element list under a route node with id 0.
   */
  private static SlotAssigner assigner(ChannelGrid grid, Channel channel) {
    app.base.ItemList channels = new app.base.ItemList();
    channels.append(channel);
    return new SlotAssigner(grid, new RouteNode(0, channels));
  }

  @Test
  void segmentsSortByDescendingPositionAndLabelsFilterByLookup() {
    ChannelSegment low = new ChannelSegment();
    ChannelSegment high = new ChannelSegment();
    ChannelSegment mid = new ChannelSegment();
    List<ChannelSegment> segments = new java.util.ArrayList<>(List.of(low, high, mid));
    // Sorting follows the mapped values from high to low: 7, 5, 3.
    new SegmentOrderer().order(segments, Map.of(low, 3, high, 7, mid, 5));
    assertEquals(List.of(high, mid, low), segments);

    // The filter is true only for nodes the lookup maps to a value, and get returns Boolean.FALSE
    // rather than null for the rest.
    DummyLabelFilter filter = new DummyLabelFilter(Map.of(node, "label")::get);
    assertTrue(filter.getBool(node));
    assertFalse(filter.getBool(source));
    assertEquals(Boolean.FALSE, filter.get(source));
  }
}
