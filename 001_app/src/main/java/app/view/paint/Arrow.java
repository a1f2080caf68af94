package app.view.paint;

/**
 * An arrow at an end of an edge.
 */
public class Arrow {
}
