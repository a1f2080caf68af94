package layout.organic.generic;

import static org.junit.jupiter.api.Assertions.*;

import V.base.Node;
import V.t.F.V.Z;
import V.t.Graph;
import java.util.List;
import org.junit.jupiter.api.Test;

class OrganicLayouterTest {

  private static void run(LayoutConfigurator cfg, ForceContext context, LayoutData data) {
    for (List stages : List.of(cfg.setup, cfg.first, cfg.stages, cfg.last)) {
      for (Object stage : stages) {
        ((LayoutCallback) stage).apply(context, data);
      }
    }
  }

  private static NodeLayout place(LayoutGraph graph, Node node, double x, double y, double radius) {
    NodeLayout layout = graph.getNodeLayout(node);
    layout.position.set(x, y, 0);
    layout.radius = radius;
    return layout;
  }

  @Test
  void configuresOrganicLayoutAndRunsItsStages() {
    LayoutConfigurator cfg = new LayoutConfigurator();
    OrganicLayoutSettings settings = new OrganicLayoutSettings();
    settings.setQuality(0.85);
    NodeGridFeature gridFeature = new NodeGridFeature(50);
    new OrganicLayouter(true).configure(cfg);
    settings.configure(cfg);
    gridFeature.configure(cfg);
    new FixedGroupingFeature().configure(cfg);

    assertFalse(cfg.enabled);
    assertEquals(4, cfg.features.size());
    assertEquals(12, cfg.options.size());
    assertSame(Z.class, cfg.groupClass);
    assertEquals(0.3, settings.getEdgeStrength());
    assertEquals(3, settings.getNodeExponent());
    assertEquals(3, settings.getSpringExponent());
    assertEquals(0.01, settings.getGravityStrength());

    Graph g = new Graph();
    Node a = new Node();
    Node b = new Node();
    Z group = new Z();
    g.addNode(a);
    g.addNode(b);
    g.addNode(group);
    g.addDataProvider(key -> key == group);
    g.setDataProviderKey(FixedGroupingFeature.FIXED_GROUP_NODE_KEY);
    LayoutGraph lg = new LayoutGraph(g);
    place(lg, a, 1, 2, 5);
    place(lg, b, 30, 2, 5);
    place(lg, group, 100, 100, 20);

    run(cfg, new ForceContext(lg, 1, 10), new LayoutData(g));

    assertSame(gridFeature.grid, NodeGridFeature.getGrid(lg));
    Position p = lg.getNodeLayout(group).getPosition();
    assertEquals(100, p.getX());
    assertEquals(100, p.getY());
    assertNotEquals(1, lg.getNodeLayout(a).getPosition().getX());
  }

  @Test
  void gridIsMissingUntilPublished() {
    assertThrows(IllegalStateException.class, () -> NodeGridFeature.getGrid(new Graph()));
  }

  @Test
  void forceModelsComputeSpringAndRepulsion() {
    Graph g = new Graph();
    Node a = new Node();
    Node b = new Node();
    g.addNode(a);
    g.addNode(b);
    LayoutGraph lg = new LayoutGraph(g);
    NodeLayout la = place(lg, a, 15, 0, 5);
    place(lg, b, 0, 0, 5);
    ForceContext context = new ForceContext(lg, 3, 10);

    // gap 5 between the borders, force constant 10: k²/gap² = 4 along x
    Position repulsion = new RepulsiveForce().calculateForce(la, context, new ForceVector());
    assertEquals(4, repulsion.getX(), 1e-9);
    assertEquals(0, repulsion.getY());

    PositionImpl target = new PositionImpl();
    target.x = 25;
    Position spring = new SpringForce(target, 10, true).calculateForce(la, context, new ForceVector());
    assertEquals(Math.exp(-0.25) * 0.25, spring.getX(), 1e-9);
    assertEquals(0, new SpringForce(target, 5, true).calculateForce(la, context, new ForceVector()).getX());

    la.position.setZ(2);
    assertEquals(-6, ForceCalculator.create(false).calculateForce(la, context, new ForceVector()).getZ());
    assertEquals(-45, ForceCalculator.create(true).calculateForce(la, context, new ForceVector()).getX());
  }

  @Test
  void exponentsGoToTheirOwnForceModels() {
    OrganicLayouter layouter = new OrganicLayouter(false);
    layouter.setRepulsionExponent(3);
    layouter.setSpringExponent(2);
    assertEquals(3, ((RepulsionModel) layouter.repulsionOption.getModel()).getExponent());
    assertEquals(2, ((SpringModel) layouter.springOption.getModel()).getExponent());
    assertEquals(3, layouter.getRepulsionExponent());
    assertEquals(2, layouter.getSpringExponent());
  }
}
