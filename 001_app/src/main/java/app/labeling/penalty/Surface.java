package app.labeling.penalty;

/**
 * A region of the routing grid; channels over one surface share a level.
 */
final class Surface {
}
