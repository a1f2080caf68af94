package layout.organic.generic;

/**
 * Repulsion between the nodes of a tree layout.
 */
class TreeRepulsionForce extends RepulsiveForce {
}
