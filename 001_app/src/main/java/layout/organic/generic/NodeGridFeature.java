package layout.organic.generic;

import V.base.DataProvider;
import V.t.Graph;
import V.t.F.V.grid.Grid;
import V.t.F.V.grid.GridProvider;

/**
 * A {@link LayoutFeature} that provides a {@link Grid} for neighbor node lookup.
 * The grid is published on the graph under {@link #NODE_GRID_KEY}.
 */
public class NodeGridFeature extends LayoutFeature
{
  /**
   * Spacing among grid cells.
   */
  int gridSpacing;

  /**
   * DataProvider key for neighbor node lookup grid.
   */
  public static final Object NODE_GRID_KEY = "NodeGridFeature.DP_KEY_NODE_GRID";
	
  /**
   * Creates an instance of <code>NodeGridFeature</code> with
   * a grid spacing of 300.
   */
  public NodeGridFeature() {
    // Default cell spacing, in the same units as the spacing passed to the other constructor.
    this(300);
  }

  /**
   * Creates an instance of <code>NodeGridFeature</code> with
   * the given spacing among grid cells.
   * @param gridSpacing the spacing among the grid cells.
   */
  public NodeGridFeature(final int gridSpacing) {
    this.gridSpacing = gridSpacing;
  }

  /**
   * Registers the stages that build the grid and publish it
   * under {@link #NODE_GRID_KEY}.
   */
  public void configure(LayoutConfigurator configurator) {
    super.configure(configurator);

    // The grid stage is put at the front and the publishing callback at the end, so other stages
    // run between grid construction and publication.
    configurator.add(new NodeGridSetup(this));

    final NodeGridStage nodeGridStage = new NodeGridStage(this);
    configurator.addFirst(nodeGridStage);

    configurator.addLast(new LayoutCallback() {
      public void apply(ForceContext layerContext, LayoutData data) {
        // Registers gridProvider on the graph, where getGrid looks it up under NODE_GRID_KEY.
        data.getGraph().addDataProvider(gridProvider);
          data.getGraph().setDataProviderKey(NODE_GRID_KEY);
      }
    });
  }

  Grid grid;
  GridProvider gridProvider;
  

  public static Grid getGrid(LayoutGraph lgraph) {
    return getGrid(lgraph.getGraph());
  }

  /**
   * Throws IllegalStateException when no provider is registered under NODE_GRID_KEY; otherwise
   * casts the provider's value to Grid.
   */
  public static Grid getGrid(Graph g) {
    DataProvider dp = g.getDataProvider(NODE_GRID_KEY);
    try {
        if (dp == null)
            throw new IllegalStateException("No DataProvider containing the grid found."
                    + "Has the feature NodeGridFeature been added to the GenericOrganicLayouter?");
    } catch (IllegalStateException e) {
        throw e;
    }
    // The provider is queried with a null key.
    return (Grid)dp.get(null);
  }

}
