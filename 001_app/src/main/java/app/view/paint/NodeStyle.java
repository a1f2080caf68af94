package app.view.paint;

/**
 * The painter of the default handler map (V.P.Pq) under the name that view configurations give it.
 */
public interface NodeStyle extends V.P.Pq {
}
