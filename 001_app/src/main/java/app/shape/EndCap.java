package app.shape;

/**
 * The shape at an end of a line.
 */
public class EndCap {
}
