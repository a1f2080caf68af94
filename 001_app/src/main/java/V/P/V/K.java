package V.P.V;

/**
 * A handler type of the default view configuration, a key of its handler map.
 */
public interface K {
}
