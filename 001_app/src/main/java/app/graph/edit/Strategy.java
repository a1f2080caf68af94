package app.graph.edit;

/**
 * How a container view is sized from its contents.
 */
public interface Strategy extends GraphElementKit {
}
