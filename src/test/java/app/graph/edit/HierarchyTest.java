package app.graph.edit;

import static org.junit.jupiter.api.Assertions.*;

import V.P.GraphElementView;
import V.model.Element;
import V.model.Node;
import V.model.NodeList;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class HierarchyTest {
  private final GraphElementView root = new GraphElementView();
  private final Graph graph = new Graph(root);
  private final List<GraphEventRecord> records = new ArrayList<>();
  private final Node group = group(graph);
  private final Node a = root.createNode();
  private final Node b = root.createNode();
  private final Node c = root.createNode();

  /**
   * A group node of the root graph; no first-commit line makes one, so the test declares it.
   */
  static Node group(Graph graph) {
    Node group = graph.getRootGraph().createNode();
    graph.groups.add(group);
    return group;
  }

  /**
   * A folder node of the root graph with a new inner graph, declared the same way.
   */
  static Node folder(Graph graph) {
    Node folder = graph.getRootGraph().createNode();
    GraphElementView inner = new GraphElementView();
    graph.innerGraphs.put(folder, inner);
    graph.register(inner, Graph.toTreeNode(graph, folder));
    return folder;
  }

  private static List<Object> walk(Iterator it) {
    List<Object> result = new ArrayList<>();
    while (it.hasNext()) {
      result.add(it.next());
    }
    return result;
  }

  private NodeList list(Node... nodes) {
    NodeList result = new NodeList();
    for (Node n : nodes) {
      result.add(n);
    }
    return result;
  }

  @Test
  void mirrorTreeFollowsGraphEventsAndIteratorsWalkIt() {
    graph.addListener(records::add);
    graph.moveToGroup(list(a, b), group);
    Node top = Graph.toTreeNode(graph, null);

    assertSame(group, graph.getParentNode(a));
    assertEquals(List.of(group, a, b, c), walk(new DepthFirstIterator(graph, top)));
    assertEquals(List.of(c, b, a, group), walk(new BreadthFirstIterator(graph, top)));
    assertEquals(3, records.get(0).type);

    root.removeNode(b);
    assertEquals(List.of(a), walk(new DepthFirstIterator(graph, Graph.toTreeNode(graph, group))));
    assertEquals(1, records.get(1).type);
    assertSame(b, records.get(1).data);

    root.removeNode(group);
    assertFalse(graph.isGroupNode(group));
    assertNull(graph.getParentNode(a));
    assertEquals(List.of(c, a), walk(new DepthFirstIterator(graph, top)));

    Node d = root.createNode();
    assertEquals(0, records.get(records.size() - 1).type);
    assertSame(d, records.get(records.size() - 1).data);
    records.clear();
    root.refresh();
    assertEquals(List.of((byte) 10, (byte) 11), List.of(records.get(0).type, records.get(1).type));
  }

  @Test
  void iteratorsFailAfterAConcurrentChange() {
    Iterator dfs = new DepthFirstIterator(graph, Graph.toTreeNode(graph, null));
    Iterator bfs = new BreadthFirstIterator(graph, Graph.toTreeNode(graph, null));
    dfs.next();
    root.createNode();
    assertThrows(ConcurrentModificationException.class, dfs::hasNext);
    assertThrows(ConcurrentModificationException.class, bfs::next);
  }

  @Test
  void foldersAreReturnedButNotEntered() {
    Node folder = folder(graph);
    Node inner = graph.getInnerGraph(folder).createNode();
    assertSame(folder, graph.getParentNode(inner));
    assertEquals(List.of(group, a, b, c, folder), walk(new DepthFirstIterator(graph, Graph.toTreeNode(graph, null))));
    assertEquals(List.of(folder), walk(graph.getDescendants(root, true).nodes()));

    root.removeNode(folder);
    assertFalse(graph.isFolderNode(folder));
    assertNull(graph.getInnerGraph(folder));
    assertNull(graph.getParentNode(inner));
  }

  @Test
  void selectionCollectorGathersTheSelectedNodes() {
    ArrayList selected = new ArrayList();
    Editor editor = new Editor(n -> n == b);
    Element plain = new Element();
    new SelectionCollector(editor, selected).visit(plain);
    new SelectionCollector(editor, selected).visit(root);
    assertSame(Editor.getContext(editor), plain.getContext());
    assertEquals(List.of(b), selected);
  }

  private static <T> List<T> walk(V.model.ElementCursor cursor) {
    List<T> result = new ArrayList<>();
    for (; cursor.ok(); cursor.next()) {
      result.add((T) cursor.node());
    }
    return result;
  }
}
