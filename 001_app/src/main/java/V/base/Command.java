package V.base;

/**
 * A command node of an undoable change.
 */
public class Command extends Node {
}
