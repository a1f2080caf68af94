package V.P;

/**
 * A handler type of the default view configuration: the intersection test.
 */
public interface WZ {
}
