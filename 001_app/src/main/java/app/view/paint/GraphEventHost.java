package app.view.paint;

/**
 * The owner of the listeners that reset a graph view on graph events of type 4.
 */
public class GraphEventHost {
}
