package app.graph;

/**
 * A graph or group whose nodes and edges can be copied.
 */
public class Element {
}
