package V.layout;

/**
 * What a layout knows of an edge end.
 */
public class EdgeInfo {
}
