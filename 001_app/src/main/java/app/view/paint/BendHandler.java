package app.view.paint;

/**
 * A handler slot of an edge view configuration.
 */
public interface BendHandler {
}
