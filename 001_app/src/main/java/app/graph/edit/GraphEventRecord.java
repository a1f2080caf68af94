package app.graph.edit;

import V.model.Element;

/**
 * A change of a hierarchy: 0 node added, 1 node removed, 3 nodes moved, 10 and 11 the start and
 * end of a change of a graph view.
 */
public class GraphEventRecord {
  final Graph source;
  final byte type;
  final Element graph;
  final Object data;

  GraphEventRecord(Graph source, byte type, Element graph, Object data) {
    this.source = source;
    this.type = type;
    this.graph = graph;
    this.data = data;
  }
}
