package V.t.tree;

/**
 * A tree layouter that a generic layout configuration may hold.
 */
public interface Layouter {
}
