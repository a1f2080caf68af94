package V.graph;

import java.util.ArrayList;

/**
 * The bends of an edge, as points in order.
 */
public class BendList extends ArrayList<V.geom.Point> {
}
