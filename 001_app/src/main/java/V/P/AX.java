package V.P;

/**
 * A handler type of the default view configuration, a key of its handler map.
 */
public interface AX {
}
