package layout.organic.generic;

import java.util.Iterator;
import java.util.Map;

/**
 * Last callback of fixed grouping: puts each fixed group back where the grouping stage found it
 * and releases it.
 */
final class GroupingCallback implements LayoutCallback {
  private final GroupingStage stage;

  GroupingCallback(FixedGroupingFeature feature, GroupingStage stage) {
    this.stage = stage;
  }

  public void apply(ForceContext context, LayoutData data) {
    for (Iterator i = stage.positions.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      NodeLayout layout = (NodeLayout) e.getKey();
      double[] p = (double[]) e.getValue();
      layout.position.set(p[0], p[1], p[2]);
      layout.fixed = false;
    }
  }
}
