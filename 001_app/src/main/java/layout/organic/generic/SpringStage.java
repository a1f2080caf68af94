package layout.organic.generic;

/**
 * The spring of the tree stages: pulls each node towards its parent.
 */
final class SpringStage extends TreeSpringForce {
}
