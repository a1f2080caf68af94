package V.graph;

import java.util.ArrayList;

/**
 * A list of edge parts.
 */
public class ElementList extends ArrayList<Element> {
}
