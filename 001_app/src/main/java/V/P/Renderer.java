package V.P;

/**
 * The renderer that the default view handlers draw with.
 */
public class Renderer {
}
