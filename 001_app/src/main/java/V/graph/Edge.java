package V.graph;

/**
 * An edge of a layout graph; its bends and labels are elements owned by it.
 */
public class Edge {
}
