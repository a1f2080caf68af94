package app.util;

import app.graph.Edge;
import app.graph.Element;
import app.graph.Node;
import java.util.Map;

/**
 * Makes the copies of a graph's parts when a graph is copied.
 */
public interface CopyFactory {
  Edge copyEdge(Element parentGroup, Node source, Node target, Edge edge);

  Node copyNode(Element parentGroup, Node node);

  Element createElement();

  /**
   * Called after the copy with the copied paths and badges, each mapped from original to copy.
   */
  void afterCopy(Element parentGroup, Element other, Map paths, Map badges);

  void beforeCopy(Element parentGroup, Element other);
}
