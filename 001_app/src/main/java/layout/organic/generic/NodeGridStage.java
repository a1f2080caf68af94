package layout.organic.generic;

import V.t.F.V.grid.Grid;
import V.t.F.V.grid.GridProvider;

/**
 * First stage of the node grid: creates the feature's grid and its provider.
 */
final class NodeGridStage implements LayoutCallback {
  private final NodeGridFeature feature;

  NodeGridStage(NodeGridFeature feature) {
    this.feature = feature;
  }

  public void apply(ForceContext context, LayoutData data) {
    feature.grid = new Grid(feature.gridSpacing);
    feature.gridProvider = new GridProvider(feature.grid);
  }
}
