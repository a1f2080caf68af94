/*
 * Tests for the Swing canvas helpers: keyboard navigation in the overview, the magnifier lens,
 * segment handles, the line editor preview and the selection box. Each paint test draws into a
 * transparent ARGB image and checks single pixels, where 0 means untouched.
 */
package app.view.paint;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class CanvasHelpersTest {

  private static BufferedImage image() {
    // The ARGB type starts fully transparent, so a pixel reading 0 proves nothing was painted
    // there.
    return new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB);
  }

  private static void press(Overview overview, int key) {
    // Calls the first key listener directly, so the test needs no focus and no event queue.
    overview.getKeyListeners()[0].keyPressed(new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
  }

  @Test
  void overviewKeysZoomAndPanOnlyWhenAllowed() {
    CanvasView canvas = new CanvasView();
    canvas.setSize(400, 200);
    canvas.setZoom(2);
    Overview overview = new Overview(canvas);
    // Without the client property the key is ignored and the zoom stays at 2.
    press(overview, KeyEvent.VK_ADD);
    assertEquals(2, canvas.getZoom());

    overview.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
    press(overview, KeyEvent.VK_ADD);
    // Plus and minus step the zoom between 2 and 2.5.
    assertEquals(2.5, canvas.getZoom());
    press(overview, KeyEvent.VK_SUBTRACT);
    assertEquals(2, canvas.getZoom());
    press(overview, KeyEvent.VK_LEFT);
    // Each arrow key pans by half the visible world extent. A width of 400 at zoom 2 shows 200
    // units, so a horizontal step is 100; a height of 200 gives a vertical step of 50.
    assertEquals(new Point2D.Double(-100, 0), canvas.getCenter());
    press(overview, KeyEvent.VK_DOWN);
    assertEquals(new Point2D.Double(-100, 50), canvas.getCenter());
    press(overview, KeyEvent.VK_RIGHT);
    press(overview, KeyEvent.VK_UP);
    assertEquals(new Point2D.Double(0, 0), canvas.getCenter());
  }

  @Test
  void magnifierPaintsAMagnifiedLensOnEverySecondCall() {
    CanvasView canvas = new CanvasView();
    canvas.setGraphView(new GraphElementView());
    Drawable dot = new Drawable() {
      public void paint(Graphics2D gfx) {
        gfx.setColor(Color.RED);
        gfx.fillRect(-5, -5, 10, 10);
      }

      public Rectangle getBounds() {
        return new Rectangle(-5, -5, 10, 10);
      }
    };
    canvas.addDrawable(dot);
    MagnifierViewMode mode = new MagnifierViewMode(canvas);
    MagnifierView lens = mode.magnifier;
    lens.setCenter(new V.geom.Point(0, 0));
    lens.setRadius(50);
    assertEquals(new Rectangle(-50, -50, 100, 100), lens.getBounds());

    BufferedImage first = image();
    Graphics2D g = first.createGraphics();
    g.translate(200, 200);
    lens.paint(g);
    // The first paint leaves the lens centre clear; the magnified content appears only on the
    // following call.
    assertEquals(0, first.getRGB(200, 200));

    BufferedImage second = image();
    g = second.createGraphics();
    g.translate(200, 200);
    lens.paint(g);
    // zoom 2 makes the 10 wide dot 20 wide: red at 8 from the centre, clear at 12
    assertEquals(Color.RED.getRGB(), second.getRGB(208, 200));
    assertEquals(0, second.getRGB(212, 200) >>> 24);
    // After drawing, the lens has emptied its pending queue and is still registered as a canvas
    // drawable.
    assertTrue(lens.pending.isEmpty());
    assertTrue(canvas.getDrawables().contains(lens));
  }

  @Test
  void segmentHandlesSpanTheirAxis() {
    V.geom.Point at = new V.geom.Point(100, 50);
    SegmentHandle horizontal = new SegmentHandle(SegmentHandle.HORIZONTAL, SegmentHandle.CENTER, at, 0, 200, null, 1);
    SegmentHandle vertical = new SegmentHandle(SegmentHandle.VERTICAL, SegmentHandle.CENTER, at, 0, 200, null, 1);
    // With x 100 and span 0 to 200, the horizontal handle is a strip 10 wide centred on x 100 that
    // reaches 10 past each end of the span. The vertical handle is the same strip turned along y
    // 50.
    assertEquals(new Rectangle(95, -10, 10, 220), horizontal.getBounds());
    assertEquals(new Rectangle(-10, 45, 220, 10), vertical.getBounds());
    assertEquals(-950, new SegmentHandle(SegmentHandle.HORIZONTAL, SegmentHandle.ALL, at, null, 1).getMinCoord());
    assertEquals(-900, new SegmentHandle(SegmentHandle.VERTICAL, SegmentHandle.ALL, at, null, 1).getMinCoord());

    BufferedImage img = image();
    Graphics2D g = img.createGraphics();
    g.setColor(Color.BLACK);
    vertical.paint(g);
    // The vertical handle paints along y 50, so (150, 50) is inked and (100, 100) is not.
    assertNotEquals(0, img.getRGB(150, 50));
    assertEquals(0, img.getRGB(100, 100));
  }

  @Test
  void linePreviewAndSelectionBox() {
    CanvasView canvas = new CanvasView();
    canvas.setCenter(10, 20);
    LineEditor editor = new LineEditor(canvas);
    editor.offsetX = 5;
    editor.deltaX = 30;
    editor.deltaY = 40;
    editor.directionX = 1;
    // Before painting, the preview reports a default 10 by 10 box around the origin; its bounds
    // change only once paint has run.
    assertEquals(new Rectangle(-5, -5, 10, 10), editor.preview.getBounds());
    BufferedImage img = image();
    Graphics2D g = img.createGraphics();
    g.setColor(Color.BLACK);
    editor.preview.paint(g);
    assertEquals(new Rectangle(10, 15, 40, 50), editor.preview.getBounds());
    assertNotEquals(0, img.getRGB(30, 40));

    SelectionBoxMode mode = new SelectionBoxMode();
    mode.box.setBounds(100, 100, 20, 20);
    mode.box.opacity = 1;
    mode.box.paint(g);
    // At opacity 1 the selection box fills its inside with solid blue.
    assertEquals(Color.BLUE.getRGB(), img.getRGB(110, 110));
  }
}
