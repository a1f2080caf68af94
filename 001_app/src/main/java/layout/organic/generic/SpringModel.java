package layout.organic.generic;

/**
 * The spring of the organic layouter: pulls each node towards its parent.
 */
final class SpringModel extends TreeSpringForce {
}
