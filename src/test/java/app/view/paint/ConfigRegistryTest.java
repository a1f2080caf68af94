package app.view.paint;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.edit.GraphElementKit;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ConfigRegistryTest {

  @Test
  void nodeConfigurationsPutTheirSlotsOnViews() {
    ConfigRegistry2 registry = V.P.BaseView.getDefaultHandlers();
    assertSame(registry, V.P.BaseView.getDefaultHandlers());
    List<BaseView> refreshed = new ArrayList<>();
    NodeStyle style = (view, gfx) -> { };
    HitTester hits = (view, x1, y1, x2, y2, p) -> false;
    Map map = registry.createMap();
    map.put(NodeStyle.class, style);
    map.put(HitTester.class, hits);
    map.put(RefreshHandler.class, (RefreshHandler) refreshed::add);
    registry.register("p1", map);
    map.clear();

    BaseView view = new BaseView();
    registry.applyConfig(view, "p1");
    assertSame(style, view.registry.nodeStyle);
    assertSame(hits, registry.lookup("p1", HitTester.class));
    assertNull(registry.lookup("p1", GraphElementKit.class));
    assertEquals(List.of(view), refreshed);
    registry.applyConfig(view, "p1");
    assertEquals(1, refreshed.size());
    assertTrue(registry.getConfigNames().contains("p1"));

    ViewRegistry before = view.registry;
    assertThrows(IllegalArgumentException.class, () -> registry.applyConfig(view, "none"));
    assertSame(before, view.registry);
    assertNull(registry.lookup("none", NodeStyle.class));

    ConfigRegistry2.reconfigure(view, "private", Map.of(ArrowStyle.class, ArrowStyle.STANDARD));
    assertSame(ArrowStyle.STANDARD, view.registry.arrowStyle);
    assertNull(view.registry.nodeStyle);
    assertFalse(registry.getConfigNames().contains("private"));
    registry.unregister("p1");
    assertFalse(registry.getConfigNames().contains("p1"));
  }

  @Test
  void edgeConfigurationsNeedPathCalculatorAndBendHandler() {
    ConfigRegistry registry = ConfiguredView.getFactory();
    Map partial = Map.of(PathCalculator.class, new DefaultPathCalculator());
    assertThrows(IllegalArgumentException.class, () -> registry.register("p2", partial));
    assertFalse(registry.getNames().contains("p2"));

    List<ConfiguredView> installed = new ArrayList<>();
    Map map = registry.defaultMappings();
    map.put(Pk.class, (Pk) installed::add);
    registry.register("p2", map);
    assertTrue(registry.get("p2", PathCalculator.class) instanceof DefaultPathCalculator);
    assertNull(registry.get("p2", L1.class));

    ConfiguredView view = new ConfiguredView(0, 0, 30, 40);
    registry.apply(view, "p2");
    assertEquals(List.of(view), installed);
    assertEquals(30, view.path.getCurrentPoint().getX());
    assertThrows(IllegalArgumentException.class, () -> registry.apply(view, "none"));
    registry.unregister("p2");
    assertFalse(registry.getNames().contains("p2"));
  }

  @Test
  void portsFollowTheirOwnerAndPaintAndHitTestThroughTheirConfiguration() {
    List<double[]> painted = new ArrayList<>();
    Map map = V.P.BaseView.getDefaultHandlers().createMap();
    map.put(V.P.Pq.class, (V.P.Pq) (view, gfx) -> painted.add(new double[] {view.getCenterX(), view.getCenterY()}));
    // a round port of radius 3, and an intersection test that answers with the centre
    map.put(V.P.PU.class, (V.P.PU) (view, x, y) -> Point2D.distance(x, y, view.getCenterX(), view.getCenterY()) < 3);
    map.put(V.P.WZ.class, (V.P.WZ) (view, x, y, w, h, at) -> {
      at.setLocation(view.getCenterX(), view.getCenterY());
      return true;
    });
    PortConfigurationAdapter adapter = new PortConfigurationAdapter(map);
    assertTrue(map.get(V.P.A8.class) instanceof NullHotSpotPainter);

    BaseView owner = new BaseView();
    owner.update(new RealizerState(0, 0, 100, 50));
    Port port = new Port(owner, new V.geom.Point(60, 25), 10, 10);
    assertTrue(adapter.containsPoint(port, 62, 27));
    assertFalse(adapter.containsPoint(port, 64, 25));
    owner.update(new RealizerState(100, 0, 100, 50));
    assertFalse(adapter.containsPoint(port, 62, 27));
    assertTrue(adapter.containsPoint(port, 162, 27));

    Point2D at = new Point2D.Double();
    assertTrue(adapter.intersects(port, 0, 0, 1, 1, at));
    assertEquals(new Point2D.Double(160, 25), at);
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB);
    adapter.paintPort(port, image.createGraphics());
    assertArrayEquals(new double[] {160, 25}, painted.get(0));
    assertThrows(IllegalStateException.class, () -> new PortConfigurationAdapter(new java.util.HashMap()).paintPort(port, null));
  }
}
