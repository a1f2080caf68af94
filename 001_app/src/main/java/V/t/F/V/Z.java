package V.t.F.V;

import V.base.Node;

/**
 * A group node: a node that contains other nodes.
 */
public class Z extends Node {
}
