package app.style;

/**
 * The stroke of a line.
 */
public class LineStroke {
}
