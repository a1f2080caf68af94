/*
 * Tests NodeBounds, the view of a node. In these tests a container view on a group node follows
 * its child's view plus padding and margins. The constructor puts an inner node into a group,
 * gives the container the strategy from createStrategy, and places the child at 100, 100 with size
 * 50 by 40. The tests cover bounds following the child, margins worked out when the container is
 * shown again, auto-size, write and read and createCopy, refusal of another version, and the
 * handler map.
 */
package app.graph.edit;

import static org.junit.jupiter.api.Assertions.*;

import V.P.GraphElementView;
import V.P.Pq;
import V.geom.Insets2;
import V.io.UnsupportedVersionException;
import V.model.Node;
import V.model.NodeList;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class NodeBoundsTest {
  private final GraphElementView root = new GraphElementView();
  private final Graph graph = new Graph(root);
  private final NodeBounds container = new NodeBounds();
  private final NodeBounds child = new NodeBounds();

  NodeBoundsTest() {
    Node group = HierarchyTest.group(graph);
    Node inner = root.createNode();
    graph.moveToGroup(new NodeList(inner), group);
    // The auto-size test sets this kit back to null.
    container.registry.kit = NodeBounds.createStrategy();
    root.setView(group, container);
    root.setView(inner, child);
    child.setFrame(100, 100, 50, 40);
  }

  @Test
  void containerFollowsItsChildrenAndKeepsMarginsWhenShownAgain() {
    container.setPadding(new Insets2(10, 10, 10, 10));
    // A padding of 10 on each side gives 100 - 10 = 90 for x and y, 50 + 20 = 70 for the width and
    // 40 + 20 = 60 for the height.
    assertEquals(new Rectangle2D.Double(90, 90, 70, 60), container.getBounds());

    child.setFrame(200, 100, 50, 40);
    Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
    // calcBounds fills the empty rectangle (negative size) it is given, and the child's move to x
    // 200 gives x 190.
    container.calcBounds(r);
    assertEquals(new Rectangle2D.Double(190, 90, 70, 60), r);

    container.setVisible(false);
    container.setFrame(180, 85, 90, 70);
    BoundsListener listener = container.getBoundsListener();
    // On showing, the margins are worked out from the hidden frame and the padded child area. Left
    // is 190 - 180 = 10, top is 90 - 85 = 5, right is 270 - 260 = 10 and bottom is 155 - 150 = 5.
    // The frame that was set is kept.
    listener.setVisible(true);
    Insets2 m = container.getMargins();
    assertArrayEquals(new double[] {10, 5, 10, 5}, new double[] {m.left, m.top, m.right, m.bottom});
    assertEquals(new Rectangle2D.Double(180, 85, 90, 70), container.getBounds());
    assertTrue(listener.isActive());

    container.setMargins(new Insets2(1, 2, 3, 4));
    m = listener.getInsets();
    assertArrayEquals(new double[] {11, 12, 13, 14}, new double[] {m.left, m.top, m.right, m.bottom});
    // The margins plus the padding of 10 give insets of 11, 12, 13 and 14. Around the child at
    // 200, 100 (50 by 40) this gives 200 - 11 = 189, 100 - 12 = 88, a width of 50 + 11 + 13 = 74
    // and a height of 40 + 12 + 14 = 66.
    assertEquals(new Rectangle2D.Double(189, 88, 74, 66), container.getBounds());
  }

  @Test
  void autoSizeRaisesTheSizeToTheMinimum() {
    container.registry.kit = null;
    container.registry.sizing = () -> new Dimension(120, 60);
    container.setFrame(5, 6, 10, 10);
    container.setAutoSize(true);
    // The width of 10 rises to the supplied 120, and the asserted height is 80.
    assertEquals(new Rectangle2D.Double(5, 6, 120, 80), container.getBounds());
    assertFalse(container.getBoundsListener() instanceof BoundsAdjuster);
    container.setAutoSize(false);
    // Turning auto-size off keeps the raised width.
    assertEquals(120, container.getWidth());
  }

  @Test
  void writeThenReadOrACopyGivesTheSameStateAndOtherVersionsAreRefused() throws Exception {
    NodeBounds view = new NodeBounds();
    view.setFrame(1, 2, 3, 4);
    // The width and height set after the frame replace its size of 3 by 4.
    view.setWidth(300);
    view.setHeight(200);
    view.setMargins(new Insets2(1, 2, 3, 4));
    // AWT Insets takes top, left, bottom, right, so this padding reads as left 6, top 5, right 8
    // and bottom 7, as the assertions below expect.
    view.setPadding(new java.awt.Insets(5, 6, 7, 8));
    view.setAutoSize(true);
    view.setVisible(false);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      view.write(out);
    }
    NodeBounds read = new NodeBounds();
    read.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));

    // The state read back from the stream and a copy made with createCopy must both match the view
    // that was written.
    for (NodeBounds copy : List.of(read, (NodeBounds) view.createCopy(view))) {
      assertEquals(new Rectangle2D.Double(1, 2, 300, 200), copy.getBounds());
      Insets2 m = copy.getMargins();
      Insets2 p = copy.getPadding();
      assertArrayEquals(new double[] {1, 2, 3, 4, 6, 5, 8, 7},
          new double[] {m.left, m.top, m.right, m.bottom, p.left, p.top, p.right, p.bottom});
      assertTrue(copy.isAutoSize());
      assertFalse(copy.isVisible());
      assertEquals(300, copy.getWidth());
    }

    ByteArrayOutputStream other = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(other)) {
      // A stream holding only the byte 1 is refused as an unsupported version.
      out.writeByte(1);
    }
    assertThrows(UnsupportedVersionException.class,
        () -> new NodeBounds().read(new ObjectInputStream(new ByteArrayInputStream(other.toByteArray()))));
  }

  @Test
  void registerHandlersMapsTheLoadedTypesToTheirHandlers() {
    Map handlers = NodeBounds.registerHandlers();
    assertEquals(7, handlers.size());
    assertTrue(handlers.get(Pq.class) instanceof RendererHandler);
    assertTrue(handlers.get(V.P.V.K.class) instanceof BoundsHandler);
    // One handler instance serves both of these types.
    assertSame(handlers.get(V.P.PU.class), handlers.get(V.P.Pf.class));
  }
}
