package layout.organic.generic;

import static org.junit.jupiter.api.Assertions.*;

import V.base.Node;
import V.t.Graph;
import org.junit.jupiter.api.Test;

class TreeLayouterTest {

  @Test
  void configuresTreeLayoutAndItsStagesMoveTheTree() {
    LayoutConfigurator cfg = new LayoutConfigurator();
    TreeLayouter layouter = new TreeLayouter();
    layouter.configure(cfg);

    assertFalse(cfg.enabled);
    assertEquals(1, cfg.first.size());
    assertEquals(1, cfg.setup.size());
    assertEquals(1, cfg.last.size());
    assertEquals(4, cfg.options.size());
    assertEquals(40, ((LayoutOption) cfg.options.get(3)).getValue());

    Graph g = new Graph();
    Node root = new Node();
    Node left = new Node();
    Node right = new Node();
    g.addNode(root);
    g.addNode(left);
    g.addNode(right);
    LayoutGraph lg = new LayoutGraph(g);
    NodeLayout r = lg.getNodeLayout(root);
    r.diameter = 10;
    NodeLayout l = lg.getNodeLayout(left);
    l.parent = r;
    l.position.set(-30, 40, 0);
    NodeLayout rt = lg.getNodeLayout(right);
    rt.parent = r;
    rt.position.set(30, 40, 0);
    ForceContext context = new ForceContext(lg, 40, 20);
    LayoutData data = new LayoutData(g);
    ((LayoutCallback) cfg.setup.get(0)).apply(context, data);
    ((LayoutCallback) cfg.first.get(0)).apply(context, data);
    // the spring pulls both children towards the root, symmetrically
    assertTrue(l.getPosition().getY() < 40);
    assertEquals(-l.getPosition().getX(), rt.getPosition().getX(), 1e-9);
    double before = rt.getPosition().getX() - l.getPosition().getX();
    ((LayoutCallback) cfg.last.get(0)).apply(context, data);
    // siblings repel each other
    assertTrue(rt.getPosition().getX() - l.getPosition().getX() > before);
    assertEquals(0, r.getPosition().getX());
  }

  @Test
  void exponentsGoToTheirOwnForceModels() {
    TreeLayouter layouter = new TreeLayouter();
    layouter.setRepulsionExponent(3);
    layouter.setSpringExponent(2);
    assertEquals(3, ((TreeRepulsionForce) layouter.repulsionOption.getModel()).getExponent());
    assertEquals(2, ((TreeSpringForce) layouter.springOption.getModel()).getExponent());
    assertEquals(3, layouter.getRepulsionExponent());
    assertEquals(2, layouter.getSpringExponent());
  }

  @Test
  void sqrtNegFunction() {
    SqrtNegFunction f = new SqrtNegFunction();
    assertEquals(0.5, f.apply(0.75));
    assertEquals(0, f.apply(1));
  }

  @Test
  void updateNodeTaskCopiesThePositionOfAContainedNode() {
    Graph copy = new Graph();
    Graph original = new Graph();
    Node shared = new Node();
    Node other = new Node();
    copy.addNode(shared);
    original.addNode(shared);
    original.addNode(other);
    LayoutGraph copyLayout = new LayoutGraph(copy);
    LayoutGraph originalLayout = new LayoutGraph(original);
    copyLayout.getNodeLayout(shared).position.set(7, 8, 9);
    LayoutUpdater updater = new LayoutUpdater(copyLayout, originalLayout);

    new UpdateNodeTask(updater, shared).run();
    new UpdateNodeTask(updater, other).run();

    assertEquals(8, originalLayout.getNodeLayout(shared).getPosition().getY());
    assertEquals(0, originalLayout.getNodeLayout(other).getPosition().getY());
  }
}
