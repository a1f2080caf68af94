package V.layout;

import V.geometry.Bounds;
import V.geometry.Region;
import V.graph.BendList;

/**
 * Makes the state a layout keeps for nodes and bends.
 */
public interface LayoutStateProvider {
  Object newNodeState(Bounds bounds, LayoutContext context, EdgeInfo fromEdge, EdgeInfo toEdge);

  Object newDefaultState();

  Bounds copyPointFromState(Region region, LayoutContext context, EdgeInfo fromEdge, EdgeInfo toEdge, Object state);

  BendList newBendHandle(LayoutData layout, LayoutContext context, EdgeInfo first, EdgeInfo second);
}
