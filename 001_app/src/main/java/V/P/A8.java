package V.P;

/**
 * A handler type of the default view configuration: the painter of hot spots.
 */
public interface A8 {
}
