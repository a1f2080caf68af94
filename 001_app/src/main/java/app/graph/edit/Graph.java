package app.graph.edit;

import V.P.GraphElementView;
import V.model.Edge;
import V.model.Element;
import V.model.ElementCursor;
import V.model.Node;
import V.model.NodeList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

/**
 * Manages the hierarchy of a root graph: group nodes hold nodes of their own graph, folder nodes
 * hold an inner graph. A tree mirrors the hierarchy; its root stands for the root graph and every
 * node of the hierarchy has a tree node below the tree node of its parent.
 */
public class Graph {
  private static final Map instances = new WeakHashMap();

  private final GraphElementView root;
  private final HierarchyTree tree = new HierarchyTree();
  private final Map parents = new HashMap();
  final Set groups = new HashSet();
  final Map innerGraphs = new HashMap();
  private final NodeMap originalNodeMap = new NodeMap();
  private final Map treeNodeMap = new HashMap();
  private final Map graphNodeMap = new HashMap();
  private final List listeners = new ArrayList();

  public Graph(GraphElementView root) {
    this.root = root;
    register(root, tree.createNode());
  }

  void register(Element graph, Node treeNode) {
    instances.put(graph, this);
    graphNodeMap.put(graph, treeNode);
    graph.addGraphListener(new GraphEventHandler(this));
    graph.addGraphListener(e -> {
      if (e.getType() == 3) {
        groups.remove(e.getData());
        graphNodeMap.remove(innerGraphs.remove(e.getData()));
      }
    });
  }

  /**
   * The manager of the hierarchy that holds the graph, or null.
   */
  public static Graph getInstance(Element graph) {
    return (Graph) instances.get(graph);
  }

  public void addListener(Consumer<GraphEventRecord> listener) {
    listeners.add(listener);
  }

  void fireEvent(GraphEventRecord record) {
    for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
      ((Consumer) i.next()).accept(record);
    }
  }

  public Element getRootGraph() {
    return root;
  }

  public Element getInnerGraph(Node folder) {
    return (Element) innerGraphs.get(folder);
  }

  public boolean isFolderNode(Node node) {
    return innerGraphs.containsKey(node);
  }

  public boolean isGroupNode(Node node) {
    return groups.contains(node);
  }

  public boolean isNormalNode(Node node) {
    return !isFolderNode(node) && !isGroupNode(node);
  }

  /**
   * The group that holds the node, else the folder of its graph; null at the top of the root
   * graph.
   */
  public Node getParentNode(Node node) {
    Node parent = (Node) parents.get(node);
    return parent != null || node == null ? parent : getGraphNode(node.getGraph());
  }

  /**
   * The folder node whose inner graph this is; null for the root graph.
   */
  public Node getGraphNode(Element graph) {
    return (Node) originalNodeMap.get(graphNodeMap.get(graph));
  }

  /**
   * The nodes directly below the node, or below the root graph for null, in tree order.
   */
  public ElementCursor getChildren(Node node) {
    NodeList children = new NodeList();
    Node view = toTreeNode(this, node);
    for (Edge e = view.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      children.add(originalNodeMap.get(e.target()));
    }
    return children.nodes();
  }

  /**
   * True when the ancestor, or the root graph for null, holds the node at some depth.
   */
  public boolean isAncestor(Node ancestor, Node node) {
    if (ancestor == null) {
      return true;
    }
    for (Node p = getParentNode(node); p != null; p = getParentNode(p)) {
      if (p == ancestor) {
        return true;
      }
    }
    return false;
  }

  /**
   * The nodes below the graph at any depth, in tree order; with foldersOnly, only folder nodes.
   */
  public NodeList getDescendants(Element graph, boolean foldersOnly) {
    NodeList result = new NodeList();
    collect((Node) graphNodeMap.get(graph), foldersOnly, result);
    return result;
  }

  private void collect(Node view, boolean foldersOnly, NodeList result) {
    for (Edge e = view.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      Node node = (Node) originalNodeMap.get(e.target());
      if (!foldersOnly || isFolderNode(node)) {
        result.add(node);
      }
      collect(e.target(), foldersOnly, result);
    }
  }

  /**
   * Takes the node out of its group.
   */
  public void detachNode(Node node) {
    parents.remove(node);
    update(node);
  }

  public void detachNodes(NodeList nodes) {
    for (ElementCursor c = nodes.nodes(); c.ok(); c.next()) {
      detachNode(c.node());
    }
  }

  /**
   * Puts the nodes directly below the folder node, or at the top for null.
   */
  public void moveToGraphNode(NodeList nodes, Node graphNode) {
    for (ElementCursor c = nodes.nodes(); c.ok(); c.next()) {
      setParent(c.node(), graphNode);
    }
  }

  /**
   * Puts the nodes into the group or folder, or at the top for null; a node is not moved into
   * itself or below itself.
   */
  public void moveToGroup(NodeList nodes, Node group) {
    NodeList moved = new NodeList();
    for (ElementCursor c = nodes.nodes(); c.ok(); c.next()) {
      Node node = c.node();
      if (node != group && (group == null || !isAncestor(node, group))) {
        setParent(node, group);
        moved.add(node);
      }
    }
    fireEvent(new GraphEventRecord(this, (byte) 3, getGraphOf(this, group), moved));
  }

  private void setParent(Node node, Node parent) {
    if (parent == null) {
      parents.remove(node);
    } else {
      parents.put(node, parent);
    }
    update(node);
  }

  /**
   * Links the tree node of the node below the tree node of its parent.
   */
  void update(Node node) {
    Node view = toTreeNode(this, node);
    Node parentView = toTreeNode(this, getParentNode(node));
    Edge in = view.firstInEdge();
    if (in == null || in.source() != parentView) {
      moveSubtree(this, view, parentView, in, isFolderNode(node));
    }
  }

  static int getModCount(Graph g) {
    return g.tree.modCount;
  }

  static NodeMap getOriginalNodeMap(Graph g) {
    return g.originalNodeMap;
  }

  static Map getGraphNodeMap(Graph g) {
    return g.graphNodeMap;
  }

  static Map getTreeNodeMap(Graph g) {
    return g.treeNodeMap;
  }

  static HierarchyTree getTree(Graph g) {
    return g.tree;
  }

  /**
   * The manager of the graph's hierarchy, or g when the graph has none.
   */
  static Graph getHierarchy(Graph g, Element graph) {
    Graph h = getInstance(graph);
    return h != null ? h : g;
  }

  /**
   * The tree node of the node; for null, the root of the tree.
   */
  static Node toTreeNode(Graph g, Node node) {
    return (Node) (node == null ? g.graphNodeMap.get(g.root) : g.treeNodeMap.get(node));
  }

  static Node toOriginalNode(Graph g, Node treeNode) {
    return (Node) g.originalNodeMap.get(treeNode);
  }

  /**
   * The nodes of the list that no other node of the list holds.
   */
  static NodeList getTopNodes(Graph g, NodeList nodes) {
    Set all = new HashSet();
    for (ElementCursor c = nodes.nodes(); c.ok(); c.next()) {
      all.add(c.node());
    }
    NodeList top = new NodeList();
    for (ElementCursor c = nodes.nodes(); c.ok(); c.next()) {
      Node p = g.getParentNode(c.node());
      while (p != null && !all.contains(p)) {
        p = g.getParentNode(p);
      }
      if (p == null) {
        top.add(c.node());
      }
    }
    return top;
  }

  /**
   * Moves the tree node, with its subtree, below the new parent; the edge is its current in-edge.
   * A folder takes its own subtree along like any other node.
   */
  static void moveSubtree(Graph g, Node treeNode, Node newParent, Edge edge, boolean folder) {
    g.tree.move(treeNode, newParent, edge);
  }

  /**
   * The graph that shows what the node holds: the inner graph of a folder, the root graph for
   * null, else the node's own graph.
   */
  static Element getGraphOf(Graph g, Node node) {
    if (node == null) {
      return g.root;
    }
    return g.isFolderNode(node) ? g.getInnerGraph(node) : node.getGraph();
  }
}
