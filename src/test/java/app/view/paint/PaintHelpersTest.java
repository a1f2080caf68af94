/*
 * Tests for the paint helpers: the fading painter, the layered node animation, the label style
 * that hands work to a painter, realizer and layer painting callbacks, and a path iterator over a
 * chain of cubic segments. The animations run on a Scheduler until play returns, so their end
 * state can be checked right away.
 */
package app.view.paint;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PaintHelpersTest {

  @Test
  void fadingPainterFadesAndRestores() {
    NodeRealizer node = new NodeRealizer(0, 0, 10, 10);
    node.setColor(new Color(10, 20, 30));
    node.setVisible(false);
    List<String> calls = new ArrayList<>();
    double[] value = new double[1];
    PaintListener listener = new PaintListener() {
      public void onPrepare(NodeRealizer n) {
        calls.add("prepare");
      }

      public void onRelease(NodeRealizer n) {
        calls.add("release");
      }
    };
    // The setter stores half of each value it receives.
    FadingPainter fade = new FadingPainter(node, () -> value[0], k -> value[0] = k * 0.5, new Scheduler(4), 100, listener);
    // paintTransparent sets alpha to 0 and forces the node visible; restorePaint puts back the
    // hidden flag.
    fade.paintTransparent();
    assertEquals(0, node.getColor().getAlpha());
    assertTrue(node.isVisible());
    fade.restorePaint();
    assertFalse(node.isVisible());

    fade.play();
    // play calls prepare once, before release, and release once at the end.
    assertEquals(List.of("prepare", "release"), calls);
    // Alpha 127 is half of 255 rounded down, which fits the setter halving what it receives.
    assertEquals(new Color(10, 20, 30, 127), node.getColor());
  }

  @Test
  void layeredNodeMovesItsBufferAlongTheSpec() {
    Layer layer = new Layer();
    List<NodeBuffer> decorated = new ArrayList<>();
    // The buffer ends at (200, 60), which is the end point (100, 30) times the spec's third value,
    // 2.
    NodeSpec spec = new NodeSpec(new V.geom.Point(0, 10), new V.geom.Point(100, 30), 2);
    LayeredNode node = new LayeredNode(layer, new GraphElementView(), spec, new Scheduler(2), 50, null, decorated::add);
    node.play();
    assertEquals(List.of(node.buffer), layer.buffers);
    // The decorator receives exactly the buffers added to the layer.
    assertEquals(decorated, layer.buffers);
    assertEquals(200, node.buffer.x);
    assertEquals(60, node.buffer.y);
  }

  @Test
  void labelStyleDelegatesToItsPainter() {
    List<String> calls = new ArrayList<>();
    LabelPainter painter = new LabelPainter() {
      public Rectangle2D getMinBounds(LabelElement l) {
        return new Rectangle2D.Double(-1, -2, 3, 4);
      }

      public Rectangle2D getBounds(LabelElement l) {
        return new Rectangle2D.Double(-5, -6, 7, 8);
      }

      public void paintBackground(LabelElement l, Graphics2D g, double x, double y, double w, double h) {
        calls.add("background");
      }

      public void paintForeground(LabelElement l, Graphics2D g, double x, double y, double w, double h) {
        calls.add("foreground");
      }
    };
    DelegatingPainterStyle style = new DelegatingPainterStyle(painter);
    LabelElement label = new LabelElement("a", 100, 200);
    V.geom.Envelope min = style.getMinEnvelope(label);
    V.geom.Envelope all = style.getEnvelope(label);
    // Envelopes are the painter's rectangles shifted by the label position (100, 200): -1 becomes
    // 99 and -2 becomes 198, with width and height unchanged. The full envelope's x becomes -5 +
    // 100 = 95.
    assertArrayEquals(new double[] {99, 198, 3, 4}, new double[] {min.getX(), min.getY(), min.getWidth(), min.getHeight()});
    assertEquals(95, all.getX());
    style.paintBackground(label, null, 0, 0, 1, 1);
    style.paintForeground(label, null, 0, 0, 1, 1);
    assertEquals(List.of("background", "foreground"), calls);
  }

  @Test
  void delegatesPaintThroughTheirOwners() {
    RealizerState state = new RealizerState(0, 0, 5, 5);
    RealizerRenderer renderer = new RealizerRenderer(state);
    RealizerPainter painter = renderer.painter();
    assertSame(state, painter.getRealizerState());
    BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    NodeRealizer node = new NodeRealizer(0, 0, 10, 10);
    node.setColor(Color.GREEN);
    // The painting stays within the painter's 5 by 5 state. Pixel (4, 4) turns green, but (7, 7),
    // inside the 10 by 10 node, stays clear.
    painter.paintNode(g, node);
    assertEquals(Color.GREEN.getRGB(), img.getRGB(4, 4));
    assertEquals(0, img.getRGB(7, 7));
    BaseView view = new BaseView();
    view.update(new RealizerState(10, 10, 5, 5));
    view.setFillColor(Color.BLUE);
    painter.paintEdge(g, view);
    assertEquals(Color.BLUE.getRGB(), img.getRGB(12, 12));

    // A GraphPainter built for layer 1 paints only on calls for layer 1, so the layer 2 call
    // leaves the pixel green.
    PaintCallback layerOne = new GraphPainter(1).callback();
    node.setColor(Color.RED);
    layerOne.paintNode(g, 2, node);
    assertEquals(Color.GREEN.getRGB(), img.getRGB(4, 4));
    layerOne.paintNode(g, 1, node);
    assertEquals(Color.RED.getRGB(), img.getRGB(4, 4));
    view.setFillColor(Color.BLACK);
    layerOne.paintItem(g, 1, view);
    assertEquals(Color.BLACK.getRGB(), img.getRGB(12, 12));
  }

  @Test
  void transformedPathIteratorWalksTheSegmentChain() {
    CubicCurveSegment first = new CubicCurveSegment();
    first.ctrl1X = 1;
    first.endX = 3;
    first.endY = 4;
    CubicCurveSegment second = new CubicCurveSegment();
    second.endX = 10;
    first.next = second;
    // The translation adds 100 to every x. The first segment has ctrl1 (1, 0), ctrl2 (0, 0) and
    // end (3, 4), so it reads (101, 0), (100, 0), (103, 4), with no move-to before it.
    PathIterator it = new TransformedPathIterator(first, AffineTransform.getTranslateInstance(100, 0), PathIterator.WIND_NON_ZERO);
    double[] coords = new double[6];
    assertEquals(PathIterator.SEG_CUBICTO, it.currentSegment(coords));
    assertArrayEquals(new double[] {101, 0, 100, 0, 103, 4}, coords);
    it.next();
    float[] f = new float[6];
    assertEquals(PathIterator.SEG_CUBICTO, it.currentSegment(f));
    // The float overload gives the same translated end x: 10 + 100 = 110.
    assertEquals(110f, f[4]);
    it.next();
    assertTrue(it.isDone());
    assertEquals(PathIterator.WIND_NON_ZERO, it.getWindingRule());
  }
}
