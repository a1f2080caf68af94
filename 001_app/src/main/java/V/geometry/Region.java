package V.geometry;

/**
 * An area that a layout places a node in.
 */
public class Region {
}
