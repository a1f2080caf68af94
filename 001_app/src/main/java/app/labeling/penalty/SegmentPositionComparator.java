package app.labeling.penalty;

import java.util.Comparator;
import java.util.Map;

/**
 * A comparator that orders segments by descending position, using the
 * provided map to look up the positions.
 * 
 */
class SegmentPositionComparator implements Comparator {
	private final Map segmentToPosition;

	/**
	 * @param reverseLookup
	 *            the reverse lookup index, mapping segments to their
	 *            positions.
	 */
	SegmentPositionComparator(SegmentOrderer params3D, Map reverseLookup) {
		segmentToPosition = reverseLookup;
	}

	/**
	 * Compares the two specified segments by their positions; the segment with
	 * the higher position comes first.
	 * 
	 * @param o1
	 *            the first object.
	 * @param o2
	 *            the second object.
	 */
	public int compare(Object o1, Object o2) {
		ChannelSegment seg1 = (ChannelSegment) o1, seg2 = (ChannelSegment) o2;
		int pos1 = ((Integer) segmentToPosition.get(seg1)).intValue(), pos2 = ((Integer) segmentToPosition
				.get(seg2)).intValue();
		// Higher position first: positions 7 and 3 give -4, so 7 sorts ahead. Every compared
		// segment needs a map entry, or unboxing throws NullPointerException.
		return pos2 - pos1;
	}
}
