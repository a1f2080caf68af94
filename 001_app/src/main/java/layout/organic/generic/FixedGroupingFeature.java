package layout.organic.generic;

/**
 * Feature for group nodes whose placement is fixed during the layout.
 */
public class FixedGroupingFeature extends LayoutFeature {

  /**
   * DataProvider key that marks group nodes with a fixed placement.
   */
  public static final Object FIXED_GROUP_NODE_KEY = "y.layout.organic.generic.FixedGroupingFeature.FIXED_GROUP_NODE_DP_KEY";

  public void configure(LayoutConfigurator configurator) {
    super.configure(configurator);
    // The group class is loaded by name once and cached in the static field.
    configureGroupClass(configurator, groupClass == null ? (groupClass = loadClass("V.t.F.V.Z")) : groupClass);
    configurator.addLast(new FixedNodeStage());
    GroupingStage groupingStage = new GroupingStage(configurator);
    // The same GroupingStage instance is handed to the callback added last.
    configurator.addFirst(groupingStage);
    configurator.addLast(new GroupingCallback(this, groupingStage));
  }

  // group node class, loaded on first use
  static Class groupClass;

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // Rethrown as an Error so callers need not declare the checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
