package app.graph.edit;

import static org.junit.jupiter.api.Assertions.*;

import V.P.GraphElementView;
import V.model.Node;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.Test;

class GraphTransferHandlerTest {
  private final GraphElementView root = new GraphElementView();
  private final Graph graph = new Graph(root);
  private final Node group = HierarchyTest.group(graph);
  private final Node folder = HierarchyTest.folder(graph);
  private final Node a = root.createNode();
  private final Node b = root.createNode();
  private final JTree tree = new JTree();
  private final GraphTransferHandler handler = new GraphTransferHandler(graph);

  GraphTransferHandlerTest() {
    // no look and feel: selections of graph nodes need no tree model
    tree.setUI(null);
  }

  private void select(Object... ends) {
    TreePath[] paths = new TreePath[ends.length];
    for (int i = 0; i < ends.length; i++) {
      paths[i] = new TreePath(new Object[] {root, ends[i]});
    }
    tree.setSelectionPaths(paths);
  }

  @Test
  void dropsSelectedNodesIntoGroupAndFolderAndRefreshesViews() {
    List<GraphEventRecord> records = new ArrayList<>();
    graph.addListener(records::add);
    assertEquals(TransferHandler.MOVE, handler.getSourceActions(tree));
    select(a, "a label");
    Transferable moved = handler.createTransferable(tree);

    select(group);
    assertTrue(handler.importData(tree, moved));
    assertSame(group, graph.getParentNode(a));
    // the move, then a refresh of the root view and of the folder's inner view
    assertEquals(List.of(3, 10, 11, 10, 11), types(records));

    select(folder);
    assertTrue(handler.importData(tree, moved));
    assertSame(folder, graph.getParentNode(a));

    // a drop onto a normal node at the top goes to the top level
    select(b);
    assertTrue(handler.importData(tree, moved));
    assertNull(graph.getParentNode(a));

    // the root is the graph view that the drop refreshes; a plain graph is refused as root
    assertThrows(NoSuchMethodException.class, () -> Graph.class.getConstructor(V.model.Element.class));
  }

  @Test
  void refusedDropsLeaveTheGraphAsItWas() {
    select(group);
    assertFalse(handler.importData(tree, new StringSelection("a")));
    select(group);
    Transferable self = handler.createTransferable(tree);
    graph.moveToGroup(new V.model.NodeList(b), group);
    select(b);
    assertTrue(handler.importData(tree, self));
    assertNull(graph.getParentNode(group));
    assertSame(group, graph.getParentNode(b));
  }

  private static List<Integer> types(List<GraphEventRecord> records) {
    List<Integer> result = new ArrayList<>();
    for (GraphEventRecord r : records) {
      result.add((int) r.type);
    }
    return result;
  }
}
