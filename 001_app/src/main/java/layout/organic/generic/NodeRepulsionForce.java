package layout.organic.generic;

/**
 * Repulsion between the nodes, used for the node force of the organic settings.
 */
class NodeRepulsionForce extends RepulsiveForce {
}
