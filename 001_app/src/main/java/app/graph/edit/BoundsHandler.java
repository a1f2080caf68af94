package app.graph.edit;

import V.P.AX;
import V.P.dP;
import V.P.V.K;

/**
 * The handler that the default configuration of container views registers for its bounds types.
 */
final class BoundsHandler implements K, dP, AX {
}
