/*
 * Tests for small helpers: the pending edge queue, index and singleton iterators, a not-in-graph
 * filter, event forwarders, a copy factory tracker, a component host, drag end handling, deferred
 * commands, entry population and a scalar value. Each test builds its objects fresh and checks
 * them through their public effects.
 */
package app.view.paint;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Node;
import javax.swing.JButton;
import javax.swing.JPanel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;

class SmallPartsTest {

  @Test
  void pendingEdgesTellWhetherAnEdgeIsQueued() {
    PendingEdges pending = new PendingEdges();
    Node node = new Node(0);
    Node visited = new Node(1);
    Node other = new Node(2);
    // An edge to a node that has not been visited is never queued, so the iterator has nothing.
    new Edge(node, other, false);
    pending.visit(visited);
    assertFalse(new PendingEdgeIterator(pending, node).hasNext());
    Edge toVisited = new Edge(node, visited, false);
    // Once an edge reaches a visited node, hasNext is true and that edge is the only one in the
    // queue.
    assertTrue(new PendingEdgeIterator(pending, node).hasNext());
    assertEquals(List.of(toVisited), new ArrayList<>(pending.queue));
    // with an edge already queued nothing more is scanned
    new Edge(node, other, true);
    assertTrue(new PendingEdgeIterator(pending, node).hasNext());
    // The queue still holds one edge after the second scan.
    assertEquals(1, pending.queue.size());
  }

  @Test
  void iteratorsAndFiltersSelect() {
    V.graph.Edge edge = new V.graph.Edge();
    V.graph.Edge otherEdge = new V.graph.Edge();
    ElementIndex index = new ElementIndex();
    index.add(new V.graph.Element(edge), "bend 1");
    index.add(new V.graph.Element(otherEdge), "bend 2");
    index.add(new V.graph.Element(edge), "label");
    List<Object> realizers = new ArrayList<>();
    // Entries are matched by the wrapped edge, so two separate Element wrappers of the same edge
    // both count. They come back in insertion order, and the other edge's entry is skipped.
    new ModelRealizerIterator(index, edge).forEachRemaining(realizers::add);
    assertEquals(List.of("bend 1", "label"), realizers);
    // For an edge with no entries, next throws NoSuchElementException.
    assertThrows(NoSuchElementException.class, () -> new ModelRealizerIterator(index, new V.graph.Edge()).next());

    // The singleton yields its value exactly once, even when that value is null.
    Iterator once = new SingletonIterator(null);
    assertNull(once.next());
    assertFalse(once.hasNext());

    ItemRegistry registry = new ItemRegistry();
    GraphElementView graph = new GraphElementView();
    registry.register("in", graph);
    app.util.Filter notIn = new NotInGraphFilter(registry, graph);
    // The filter rejects items registered in the given graph and accepts all others.
    assertFalse(notIn.accept("in"));
    assertTrue(notIn.accept("out"));
  }

  @Test
  void forwardersPassCallsOn() {
    EventHub hub = new EventHub();
    List<ViewEvent> events = new ArrayList<>();
    hub.addListener(events::add);
    ViewEvent event = new ViewEvent(this);
    new ForwardingListener(hub).handleEvent(event);
    assertEquals(List.of(event), events);

    List<CanvasView> updated = new ArrayList<>();
    CanvasView canvas = new CanvasView() {
      public void updateView() {
        updated.add(this);
      }
    };
    GraphElementView graph = new GraphElementView();
    canvas.setGraphView(graph);
    app.event.EventHandler reset = new GraphEventListener(new GraphEventHost(), graph);
    reset.onEvent(new app.event.GraphEvent(3));
    // Event code 3 causes no update, while code 4 makes the canvas showing the graph call
    // updateView.
    assertTrue(updated.isEmpty());
    reset.onEvent(new app.event.GraphEvent(4));
    assertEquals(List.of(canvas), updated);

    List<String> copies = new ArrayList<>();
    app.graph.Element group = new app.graph.Element();
    ModelTracker tracker = new ModelTracker();
    // The tracker hands each call on to the wrapped factory in order. It also keeps the paths map
    // passed to afterCopy, filed under the element.
    app.util.CopyFactory factory = tracker.track(new app.util.CopyFactory() {
      public Edge copyEdge(app.graph.Element g, Node s, Node t, Edge e) {
        copies.add("edge");
        return e;
      }

      public Node copyNode(app.graph.Element g, Node n) {
        copies.add("node");
        return n;
      }

      public app.graph.Element createElement() {
        return group;
      }

      public void afterCopy(app.graph.Element g, app.graph.Element o, Map paths, Map badges) {
        copies.add("after");
      }

      public void beforeCopy(app.graph.Element g, app.graph.Element o) {
        copies.add("before");
      }
    });
    factory.beforeCopy(group, null);
    factory.copyNode(group, new Node(0));
    assertSame(group, factory.createElement());
    factory.afterCopy(group, null, Map.of("p", "q"), Map.of());
    assertEquals(List.of("before", "node", "after"), copies);
    assertEquals(Map.of("p", "q"), tracker.paths.get(group));

    JPanel panel = new JPanel();
    ComponentHost host = new ComponentHost(panel);
    JButton child = new JButton();
    panel.add(child);
    // The host's child list follows the panel as components are added and removed.
    assertEquals(List.of(child), host.children);
    panel.remove(child);
    assertTrue(host.children.isEmpty());
  }

  @Test
  void tasksEntriesTokensAndValues() {
    DragController drag = new DragController();
    NodeRealizer dragged = new NodeRealizer(0, 0, 1, 1);
    DragController.setTarget(drag, dragged);
    // Ending the drag clears the controller's current target.
    new DragEndHandler(drag, dragged).dragDropEnd(null);
    assertNull(DragController.currentTarget(drag));

    NodeProcessor processor = new NodeProcessor();
    V.base.Node command = new V.base.Command();
    DeferredTask task = new DeferredCommandAction(processor, command);
    // The command is processed only when the task runs, and execute reports true.
    assertTrue(processor.processed.isEmpty());
    assertTrue(task.execute());
    assertEquals(List.of(command), processor.processed);

    EntryHost host = new EntryHost("context");
    assertTrue(host.populate());
    assertEquals(2, host.entries.size());
    // populate adds two entries, and the second carries the host's context string.
    assertEquals("context", ((ContextEntry) host.entries.get(1)).context);

    ScalarValue plain = new ScalarValue(false);
    plain.setValue(0.25);
    // Without the flag the stored value reads back as 1 − 0.25 = 0.75; with it, the value reads
    // back unchanged.
    assertEquals(0.75, plain.getValue());
    ScalarValue inverted = new ScalarValue(true);
    inverted.setValue(0.25);
    assertEquals(0.25, inverted.getValue());
  }
}
