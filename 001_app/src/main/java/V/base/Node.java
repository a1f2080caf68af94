package V.base;

/**
 * A node of a layout graph; nodes are compared by identity.
 */
public class Node extends Element {
}
