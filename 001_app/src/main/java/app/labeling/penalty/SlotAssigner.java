package app.labeling.penalty;

import app.base.Cursor;
import app.base.ItemList;
import app.base.ListCell;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A simple data structure holding a node to place on a channel.
 * 
 */
class SlotAssigner {
	private final RouteNode node;
	private ListCell pendingHandle;
	private List handles;

	private final ChannelGrid owner;

	/**
	 * @param node
	 *            the graph node to place on a channel of the surface square.
	 */
	SlotAssigner(ChannelGrid gridBased, RouteNode node) {
		owner = gridBased;
		this.node = node;
	}

	/**
	 * Finds an appropriate segment where the node may be assigned to and
	 * inserts it.
	 */
	void place() {
		// Placing again first undoes the earlier placement, so level counts are not raised twice.
		if (pendingHandle != null) {
			unplace();
		}

		// lazy initialization
		if (ChannelGrid.getNodeList(owner) == null) {
			ChannelGrid.setNodeList(owner, new ItemList());
		}

		// remember the handle to recover the element added
		ItemList span = node.getChannels();
		pendingHandle = ChannelGrid.getNodeList(owner).append(node);
		// Holds one level cell per channel, in channel order. unplace pairs these cells with a
		// fresh pass over node.getChannels(), so that list must not change in between.
		handles = new ArrayList(span.size());

		// for all affected channels
		for (Iterator i = span.iterator(); i.hasNext();) {
			Channel channel = (Channel) i.next();

			addSlot(channel, channel.isHorizontal() ? ChannelGrid.getHorizontalSlots(owner) : ChannelGrid.getVerticalSlots(owner));

			// insert a border around the node
			Range r = channel.getRange();
			if (channel.isHorizontal()) {
				// Horizontal channels move borders 0 and 2, vertical ones move borders 1 and 3.
				// Example: range 10..50 with margin 2 gives 12 and 48.
				ChannelGrid.updateBorder(owner, 0, r.getMin() + ChannelGrid.getMargin(owner), false);
				ChannelGrid.updateBorder(owner, 2, r.getMax() - ChannelGrid.getMargin(owner), false);
			} else {
				ChannelGrid.updateBorder(owner, 1, r.getMin() + ChannelGrid.getMargin(owner), false);
				ChannelGrid.updateBorder(owner, 3, r.getMax() - ChannelGrid.getMargin(owner), false);
			}

			if (channel.isHorizontal()) {
				// Slots changed, so the cached view for that orientation is dropped.
				ChannelGrid.setHorizontalCache(owner, null);
			} else {
				ChannelGrid.setVerticalCache(owner, null);
			}
		}

	}

	private void addSlot(Channel channel, ItemList slots) {
		Surface surface = channel.getSurface();
		Level level = null;
		if (surface != null) {
			// region occupied by another node?
			for (ListCell i = slots.firstCell(); i != null; i = i.next()) {
				level = (Level) i.getInfo();
				if (level.surface == surface) {
					level.count++;
					// keep track of entered levels (count != 0)
					handles.add(i);
					return;
				}
			}
		}

		// create a new level
		level = new Level(channel, ChannelGrid.getSpacing(owner));
		ListCell i = ChannelGrid.addLevel(owner, level, slots);
		handles.add(i);
	}

	/**
	 * @return the node this class handles
	 */
	public RouteNode getNode() {
		return node;
	}

	/**
	 * Removes this node - segment assignment.
	 */
	void unplace() {
		// Does nothing unless something is placed.
		if (pendingHandle != null) {
			ChannelGrid.getNodeList(owner).removeCell(pendingHandle);
			pendingHandle = null;

			ItemList span = node.getChannels();

			// for all affected channels
			Iterator i2 = handles.iterator();
			for (Cursor i = span.cursor(); i.isValid(); i.next()) {
				Channel channel = (Channel) i.current();

				ListCell handle = (ListCell) i2.next();
				Level level = (Level) handle.getInfo();
				// till the last occurence of the node on the channel was
				// detected
				level.count--;
				if (level.count == 0) {
					// remove the span created by the level
					if (channel.isHorizontal()) {
						ChannelGrid.getHorizontalLevels(owner).removeCell(handle);
						ChannelGrid.setHorizontalCache(owner, null);
						// Border 2 is recomputed from border 0 first; border 0 is then read back
						// from the new border 2. Swapping these lines changes the result.
						double max = ChannelGrid.getBorder(owner, 0) - ChannelGrid.getMargin(owner);
						ChannelGrid.updateBorder(owner, 2, max, true);
						double min = ChannelGrid.getBorder(owner, 2) + ChannelGrid.getMargin(owner);
						ChannelGrid.updateBorder(owner, 0, min, true);
					} else {
						ChannelGrid.getVerticalLevels(owner).removeCell(handle);
						ChannelGrid.setVerticalCache(owner, null);
						double max = ChannelGrid.getBorder(owner, 1) - ChannelGrid.getMargin(owner);
						ChannelGrid.updateBorder(owner, 3, max, true);
						double min = ChannelGrid.getBorder(owner, 3) + ChannelGrid.getMargin(owner);
						ChannelGrid.updateBorder(owner, 1, min, true);
					}
				}
			}

			handles = null;
		}
	}
}
