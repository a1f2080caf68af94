package V.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A directed graph: its nodes, their edges, and the listeners told of changes. Creating a node
 * sends an event of type 0; removing one sends type 2 before and type 3 after.
 */
public class Element {
  private final List nodes = new ArrayList();
  private final List listeners = new ArrayList();
  private Object context;

  public Node createNode() {
    Node node = new Node(this);
    nodes.add(node);
    fire(0, node);
    return node;
  }

  public Edge createEdge(Node source, Node target) {
    Edge edge = new Edge(source, target);
    source.out.add(edge);
    target.in.add(edge);
    return edge;
  }

  public void removeEdge(Edge edge) {
    edge.source().out.remove(edge);
    edge.target().in.remove(edge);
  }

  /**
   * Removes the node with its edges.
   */
  public void removeNode(Node node) {
    fire(2, node);
    while (!node.in.isEmpty()) {
      removeEdge((Edge) node.in.get(0));
    }
    while (!node.out.isEmpty()) {
      removeEdge((Edge) node.out.get(0));
    }
    nodes.remove(node);
    fire(3, node);
  }

  public ElementCursor nodes() {
    return new NodeList(nodes).nodes();
  }

  public void addGraphListener(GraphListener listener) {
    listeners.add(listener);
  }

  public Object getContext() {
    return context;
  }

  public void setContext(Object context) {
    this.context = context;
  }

  protected void fire(int type, Object data) {
    GraphEvent event = new GraphEvent(type, this, data);
    for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
      ((GraphListener) i.next()).onGraphEvent(event);
    }
  }
}
