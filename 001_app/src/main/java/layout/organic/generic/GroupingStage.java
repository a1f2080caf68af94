package layout.organic.generic;

import V.base.DataProvider;
import V.base.ElementCursor;
import java.util.HashMap;
import java.util.Map;

/**
 * First stage of fixed grouping: marks the nodes of the configured group class as group nodes,
 * and fixes those that the graph marks under FIXED_GROUP_NODE_KEY, remembering where they stand;
 * the nodes inside a fixed group count as grouped.
 */
final class GroupingStage implements LayoutCallback {
  private final LayoutConfigurator configurator;
  final Map positions = new HashMap();

  GroupingStage(LayoutConfigurator configurator) {
    this.configurator = configurator;
  }

  public void apply(ForceContext context, LayoutData data) {
    DataProvider fixed = data.getGraph().getDataProvider(FixedGroupingFeature.FIXED_GROUP_NODE_KEY);
    positions.clear();
    for (ElementCursor c = data.getGraph().getNodeCursor(); c.hasNext(); c.next()) {
      NodeLayout layout = context.getGraph().getNodeLayout(c.current());
      if (configurator.groupClass != null && configurator.groupClass.isInstance(c.current())) {
        layout.groupNode = true;
        if (fixed != null && Boolean.TRUE.equals(fixed.get(c.current()))) {
          layout.fixed = true;
          positions.put(layout, new double[] {layout.position.x, layout.position.y, layout.position.z});
        }
      }
    }
    for (ElementCursor c = data.getGraph().getNodeCursor(); c.hasNext(); c.next()) {
      NodeLayout layout = context.getGraph().getNodeLayout(c.current());
      if (layout.parent != null && positions.containsKey(layout.parent)) {
        layout.grouped = true;
      }
    }
  }
}
