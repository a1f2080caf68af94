package app.view.paint;

/**
 * An item of a graph that a mapper maps.
 */
public class GraphItem {
}
