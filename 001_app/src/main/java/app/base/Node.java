package app.base;

/**
 * A node of a routing graph; nodes are compared by identity.
 */
public class Node {
}
