package V.layout;

import V.geometry.Bounds;
import V.geometry.Region;
import V.graph.BendList;

/**
 * Makes the state a simple layout keeps for nodes and bends.
 */
public interface SimpleStateProvider {
  Object newNodeStateSimple(Bounds bounds, EdgeInfo fromEdge);

  Bounds copyPointSimple(Region region, EdgeInfo edge, Object state);

  BendList newBendHandleSimple(SimpleLayoutData layout, EdgeInfo edge);
}
