/*
 * Scores a routing step by how far its position lies from the target cell's port positions or
 * sides, divided by the context scale and multiplied by the distance cost. initialize sets up the
 * detour handler and the interval list, and prepare then reads the weight and refills that list
 * through fillDistances. applyPenalty stores a detour surcharge in currentPenalty before handing
 * over to the superclass, and computeCost reads that value back. Step positions are worked out by
 * walking back along the previous steps. Each position is cached on its step, and the same
 * positions feed both the exact cost and the lower-bound heuristic.
 */
package app.labeling.penalty;

import app.geom.Line;
import app.layout.PortCandidate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DistancePenalty extends AbstractPenalty {
	/**
	 * Detour surcharge computed in applyPenalty and added to every cost computeCost returns until
	 * the next call overwrites it.
	 */
	private double currentPenalty;

	private DetourHandler detour;

	/**
	 * Target intervals that heuristicPenalty measures against; refilled by each prepare.
	 */
	private ArrayList distances;
	private double weight;

	/**
	 * Clearing distances means initialize must run again before the next prepare, or fillDistances
	 * would fail on the null list.
	 */
	protected void reset() {
		super.reset();
		distances = null;
		detour = null;
	}

	protected void initialize(final RoutingProblem problem) {
		super.initialize(problem);
		detour = problem.getConfiguration().getDetourHandler();
		distances = new ArrayList();
	}

	protected void prepare(final PenaltyContext context) {
		super.prepare(context);
		weight = context.getSettings().getCosts().getDistanceCost();

		fillDistances(context, distances);
	}

	/**
	 * The candidate intervals come first; the four shrunken sides are added only when no usable
	 * candidate is found.
	 */
	static void fillDistances(final PenaltyContext context, final ArrayList distances) {
		final RoutingSettings property = context.getSettings();
		final double distAnchor = property.getSideMargin();
		// Sides are trimmed only when both the center cost and the side margin are positive.
		final boolean usePartial = property.getCosts().getCenterCost() > 0d
				&& distAnchor > 0d;
		final Cell labels = context.getTargetCell();
		final EdgeInfo grid = context.getEdgeInfo();

		// The list is reused across prepare calls, so old entries must go first.
		distances.clear();

		final PortCandidateSet gRegistry = grid.getPortCandidates();
		final List ideals = gRegistry != null ? gRegistry.getTargetCandidates(false) : null;
		if (ideals != null && !ideals.isEmpty()) {
			// collect the ideal positions of the port candidates
			for (Iterator step = ideals.iterator(); step.hasNext();) {
				PortCandidate element = (PortCandidate) step.next();

				// candidate with all directions: fall back to all sides
				if (element.getDirection() == 255) {
					// Entries already collected are dropped too, so the method falls through to
					// the all-sides case below.
					distances.clear();
					break;
				}

				final Interval s = labels.getSide(toSide(element));

				// use the ideal line segment position
				if (element.isFixed()) {
					final Line line = gRegistry.getLine(element, false);
					// A vertical side takes the line's x and a horizontal side its y, giving the
					// point along the side where the fixed port sits.
					final double pos = s.isVertical() ? line.getX() : line
							.getY();
					// A zero-length interval placed on the side's own position marks that single
					// point.
					final Interval t = new Interval(pos, pos, s.getPosition(), s.isVertical());
					distances.add(t);
				} else {
					distances.add(shrinkSpan(s, usePartial, distAnchor));
				}
			}
		}

		if (distances.isEmpty()) {
			// collect the positions on all sides
			final Interval NORTH_SEGMENT = labels.getSide(Direction.NORTH);
			final Interval SOUTH_SEGMENT = labels.getSide(Direction.SOUTH);
			final Interval WEST_SEGMENT = labels.getSide(Direction.WEST);
			final Interval EAST_SEGMENT = labels.getSide(Direction.EAST);

			distances.add(shrinkSpan(NORTH_SEGMENT, usePartial,
					distAnchor));
			distances.add(shrinkSpan(SOUTH_SEGMENT, usePartial,
					distAnchor));
			distances.add(shrinkSpan(EAST_SEGMENT, usePartial,
					distAnchor));
			distances.add(shrinkSpan(WEST_SEGMENT, usePartial,
					distAnchor));
		}
	}

	/**
	 * Flags are tested in a fixed order, so a candidate with several flags maps to the first one
	 * matched; null when none match.
	 */
	private static Direction toSide(PortCandidate candidate) {
		if (candidate.hasDirection(1))
			return Direction.NORTH;
		else if (candidate.hasDirection(4))
			return Direction.EAST;
		else if (candidate.hasDirection(8))
			return Direction.WEST;
		else if (candidate.hasDirection(2))
			return Direction.SOUTH;
		else if (candidate.hasDirection(16))
			return Direction.SOUTH;
		else if (candidate.hasDirection(32))
			return Direction.NORTH;
		else if (candidate.hasDirection(64))
			return Direction.EAST;
		else if (candidate.hasDirection(128))
			return Direction.WEST;
		else
			return null;
	}

	/**
	 * Example: side [0,100], margin 10 gives [10,90]; a side of length 15 is not longer than 20,
	 * so it comes back unchanged.
	 */
	private static Interval shrinkSpan(final Interval s,
			final boolean useAnchor, final double dA) {
		if (useAnchor && s.getLength() > 2 * dA) {
			return new Interval(s.getMin() + dA, s.getMax() - dA, s.getPosition(),
					s.isVertical());
		}
		return s;
	}

	void applyPenalty(final PathStep step, final Cell labels,
			final Interval[] entities, final RouteNode[] path,
			final double[] limits, final double[] normal) {

		// Returns before currentPenalty is reset.
		if (step.getOrigin() == null) {
			logPenalty("distance penalty", 0d, false);
			return;
		}

		this.currentPenalty = 0d;

		// additional detour penalty
		if (detour != null && path[0].getType() == 3) {
			// The side of the step's cell is chosen by the orientation of the first interval:
			// north when vertical, west otherwise.
			Interval head = getSideSegment(step.getCell(), entities[0]
					.isVertical());
			if (detour.appliesTo(head)) {
				final double pred = entities[0].getPosition();
				// The detour is counted twice, then computeCost scales and weights it together
				// with the distance.
				currentPenalty += 2d * detour.getDetour(pred, head);
			}
		}
		super.applyPenalty(step, labels, entities, path, limits,
				normal);
	}

	/**
	 * Example: currentPenalty 4, distance 6, scale 2, weight 0.5 gives (4+6)/2*0.5 = 2.5.
	 */
	protected double computeCost(final PathStep step, final Cell labels,
			final Interval e, final RouteNode node, final double from) {
		double result = currentPenalty;
		final Interval ex = getPosition(step);
		if (ex != null) {
			final Interval sg = pickIntersection(e, ex);
			result += ex.distanceTo(sg);
		}
		result /= getContext().getScale();
		result *= weight;

		logCost("distance penalty", result, false);
		return result;
	}

	/**
	 * Parallel intervals are merged into a shared span; crossing ones reduce to a single projected
	 * point.
	 */
	private Interval pickIntersection(final Interval p, final Interval step) {
		if (p.isVertical() == step.isVertical()) {
			return mergeSegments(step, p);
		}
		return projectOnto(step, p);
	}

	/**
	 * When no position can be inferred, the step's own interval is returned but not cached.
	 */
	private Interval getPosition(final PathStep from) {
		Interval result = from.getCachedPosition();
		if (result == null) {
			// infer the position from the previous step
			result = inferPosition(from);
			if (result != null) {
				from.setCachedPosition(result);
			} else {
				// take the step's own interval
				result = from.getInterval();
			}
		}
		return result;
	}

	/**
	 * Recurses back through the previous steps until one has a cached position or none is left,
	 * then narrows each later step by pickIntersection.
	 */
	private Interval inferPosition(final PathStep from) {
		final PathStep pre = from.getPrevious();
		final Interval a = pre != null ? getPosition(pre) : null;
		if (a != null) {
			final Interval head = from.getInterval();
			return pickIntersection(head, a);
		}
		return null;
	}

	/**
	 * Takes the smallest distance from the step's position to any target interval; with an empty
	 * list the result stays 0. Example: distances 5 and 12, scale 2, weight 3 give 7.5.
	 */
	protected double heuristicPenalty(final PathStep step) {
		double result = 0d;

		if (!distances.isEmpty()) {
			result = Double.MAX_VALUE;
			Interval e = getPosition(step);
			for (Iterator i = distances.iterator(); i.hasNext();) {
				Interval d = (Interval) i.next();

				double distance = e.distanceTo(d);
				if (distance < result) {
					result = distance;
				}
			}
		}
		// The logged value is scaled but not yet weighted.
		result /= getContext().getScale();
		logCost("HEUR distance penalty", result, true);
		result *= weight;

		return result;
	}

	/**
	 * Returns an interval lying on o's line; the detour handler may move points or narrow ranges.
	 */
	private Interval mergeSegments(Interval p, Interval o) {
		final double extent = o.getPosition();
		final boolean end = o.isVertical();

		if (p.getLength() == 0d) {
			double m = o.getRange().clamp(p.getMin());

			if (detour != null && detour.appliesTo(o)) {
				m = detour.adjust(m, o);
			}

			return new Interval(m, m, extent, end);
		} else {
			Interval result;
			Range m = Range.intersection(p.getRange(),
					o.getRange());
			if (m == null) {
				// Example: p [50,60], o [0,40] takes 50 and clamps to 40; p [-20,-10] takes -10
				// and clamps to 0, the nearest end of o.
				double d = p.getMin() > o.getMax() ? p.getMin()
						: p.getMax();
				double m2 = o.getRange().clamp(d);
				if (detour != null && detour.appliesTo(o)) {
					m2 = detour.adjust(m2, o);
				}
				result = new Interval(m2, m2, extent, end);
			} else {
				if (detour == null) {
					result = new Interval(m, extent, end);
				} else {
					// Prefers a free subrange of the overlap; if there is none, it uses p's start
					// adjusted on o or the plain overlap.
					Range d = detour.findFreeRange(
							m, !end);
					if (d != null) {
						result = new Interval(d, extent, end);
					} else {
						if (detour.appliesTo(o)) {
							double h = detour.adjust(p.getMin(),
									o);
							result = new Interval(h, h, extent, end);
						} else {
							result = new Interval(m, extent, end);
						}
					}
				}
			}
			return result;
		}
	}

	/**
	 * The result is a zero-length interval on ex at the clamped, and possibly detour-adjusted,
	 * coordinate.
	 */
	private Interval projectOnto(Interval head, Interval ex) {
		// clamp the position of the head into the range of ex
		final double at = ex.getRange().clamp(head.getPosition());
		double m = at;
		if (detour != null && detour.appliesTo(ex)) {
			m = detour.adjust(at, ex);
		}
		return new Interval(m, m, ex.getPosition(), ex.isVertical());
	}

	private Interval getSideSegment(final Cell labels, boolean e) {
		if (e) {
			return labels.getSide(Direction.NORTH);
		} else {
			return labels.getSide(Direction.WEST);
		}
	}
}
