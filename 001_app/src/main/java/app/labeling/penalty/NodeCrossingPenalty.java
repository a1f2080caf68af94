/*
 * Adds the node-crossing cost when a routing step moves between cells whose node lists show it
 * entering or leaving a node that is not an obstacle. prepare reads the cost and sets the active
 * flag, and when active it also stores the target cell's bounds. penaltyFor compares the previous
 * step's cell with the current one, while applyPenalty compares the step's cell with a given cell
 * and writes the cost into every slot of the max array. heuristicPenalty estimates the cost from
 * the crossing heuristic's count of nodes crossed. initialize must run first, because the crossing
 * checks read the obstacle set.
 */
package app.labeling.penalty;

import app.base.Node;
import app.geom.Rect;
import app.layout.PortCandidate;
import app.layout.obstacle.ObstacleSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class NodeCrossingPenalty extends AbstractPenalty {
	private static final double EPSILON = 1e-6d;

	private double penalty;
	private ObstacleSet obstacles;
	/**
	 * When false, every cost method except heuristicPenalty returns zero without looking at the
	 * cells.
	 */
	private boolean active;
	/**
	 * Set only while active; the checks that read it run only when active.
	 */
	private Rect bounds;

	protected void reset() {
		super.reset();

		bounds = null;
		obstacles = null;
	}

	protected void initialize(RoutingProblem problem) {
		super.initialize(problem);

		obstacles = problem.getObstacles();
	}

	protected void prepare(PenaltyContext context) {
		super.prepare(context);

		penalty = context.getSettings().getCosts().getNodeCrossingCost();
		active = penalty > 0d;
		if (active) {
			bounds = context.getTargetCell().getBounds();
		}
	}

	protected double penaltyFor(PathStep step) {
		if (!active) {
			return 0d;
		}

		double result = 0d;
		if (step.getPrevious() != null) {
			Cell labels = step.getCell();
			List entityList = getLabelList(step.getPrevious().getCell());
			List candidateList = getLabelList(labels);
			if (isCrossingSegment(step.getPrevious(), entityList, candidateList))
				result += penalty;
		}
		return result;
	}

	void applyPenalty(PathStep step, Cell labels, Interval[] entities, RouteNode[] path, double[] max, double[] normal) {
		if (!active) {
			logPenalty("punish node crossing", 0d, false);
			return;
		}

		double p = 0d;
		if (isCrossing(step, labels)) {
			p = penalty;
		}
		if (p > 0d) {
			// Every slot of max gets the same cost.
			Arrays.fill(max, p);
		}
		logPenalty("punish node crossing", p, false);
	}

	protected double heuristicPenalty(PathStep step) {
		PenaltyContext context = getContext();
		CrossingHeuristic h = context.getCrossingHeuristic();
		double p = 0d;

		if (!context.isInTarget(step.getCell()) && h.crossesNodes(step.getCell())) {
			CostSettings pb = context.getSettings().getCosts();

			// Node crossings are counted only when their cost is at least both the edge-crossing
			// and bend costs. Example: cost 5 and 3 crossings give 15.
			if (penalty >= pb.getEdgeCrossingCost() && penalty >= pb.getBendCost()) {
				int missed = h.countNodeCrossings(step.getCell());
				p = penalty * missed;
			}
		}

		if (p > 0d) {
			logCost("HEUR node crossing penalty", p, true);
		}
		return p;
	}

	private boolean isCrossing(PathStep step, Cell labels) {
		return isCrossingSegment(step, getLabelList(step.getCell()), getLabelList(labels));
	}

	private boolean isCrossingSegment(PathStep step, List entityList, List candidateList) {
		CrossingHeuristic h = getContext().getCrossingHeuristic();

		// Cells the heuristic ignores never count as crossings.
		if (h.isIgnored(candidateList)) {
			return false;
		}

		// does the step enter a node?
		Node crossing = findCrossingLabel(entityList, candidateList);
		if (crossing != null) {
			// A terminal step into the target end's node is allowed; a terminal step into any
			// other node is allowed only if a source port line touches it.
			if (!step.isTerminal()
					|| (!crossing.equals(getContext().getEdgeInfo().getTargetEnd().getNode())
							&& !overlapsLabel(crossing))) {
				return true;
			}
		}

		// does the step leave a node?
		Node entering = findEnteringLabel(entityList, candidateList);
		if (entering != null) {
			// Leaving a node counts only on a terminal step, only when the node meets the target
			// bounds or a source port line, and only if isPathBlocked holds.
			if (step.isTerminal() && (intersectsBounds(entering) || overlapsLabel(entering))) {
				// does somebody block this particular position?
				if (isPathBlocked(step)) {
					return true;
				}
			}
		}

		return false;
	}

	private boolean isPathBlocked(PathStep step) {
		boolean allValid = true, allFree = true;

		// The walk stops early once both flags are false, since the result can no longer change.
		for (PathStep i = step; (allValid || allFree) && i != null; i = i.getPrevious()) {
			allValid &= getContext().isInSource(i.getCell());
			allFree &= getContext().isInTarget(i.getCell());
		}

		// True only when the chain holds some cell outside the source and some cell outside the
		// target.
		return !allValid && !allFree;
	}
	
	private boolean intersectsBounds(Node candidate) {
		return boundsOverlap(bounds, candidate);
	}

	/**
	 * True if any source port candidate's line crosses the node's bounds; false when there are no
	 * candidates.
	 */
	private boolean overlapsLabel(Node candidate) {
		PortCandidateSet reg = getContext().getEdgeInfo().getPortCandidates();
		List l = reg.getSourceCandidates(false);
		if (!l.isEmpty()) {
			Rect candidateBounds = getProblem().getGraph().getNodeBounds(candidate);
			for (PortCandidate i : (List<PortCandidate>) l) {
				if (candidateBounds.intersectsLine(reg.getLine(i, false))) {
					return true;
				}
			}
		}
		return false;
	}
	private boolean boundsOverlap(Rect r, Node candidate) {
		Rect nodeBox = getProblem().getGraph().getNodeBounds(candidate);
		// The box grows by EPSILON on each side, so a node only touching the target bounds still
		// counts as overlapping.
		Rect nodeBoxSmall = new Rect(nodeBox.getX() - EPSILON, nodeBox.getY() - EPSILON, nodeBox.getWidth() + 2*EPSILON, nodeBox.getHeight() + 2*EPSILON);

		return nodeBoxSmall.intersects(r);
	}

	/**
	 * Returns the first non-obstacle node in the new cell that is missing from the old cell. It
	 * also returns a node present in both cells when the source end's node lies in the old cell
	 * and is a different node.
	 */
	private Node findCrossingLabel(List entities, List candidates) {
		for (Iterator iter = candidates.iterator(); iter.hasNext();) {
			Node label = (Node) iter.next();
			if (!obstacles.contains(label)) {
				if (!entities.contains(label)) {
					return label;
				} else {
					Object endLabel = getContext().getEdgeInfo().getSourceEnd().getNode();
					if (label != endLabel && entities.contains(endLabel)) {
						return label;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first non-obstacle node of the old cell that the new cell no longer holds.
	 */
	private Node findEnteringLabel(List entities, List candidates) {
		for (Iterator iter = entities.iterator(); iter.hasNext();) {
			Node label = (Node) iter.next();
			if (!obstacles.contains(label) && !candidates.contains(label)) {
				return label;
			}
		}
		return null;
	}

	private List getLabelList(Cell labels) {
		return (List) labels.getData(CellKeys.NODES);
	}
}
