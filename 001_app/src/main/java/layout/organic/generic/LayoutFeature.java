package layout.organic.generic;

/**
 * A part of a generic layout that adds its stages and options to a configurator.
 */
public abstract class LayoutFeature {

  public void configure(LayoutConfigurator configurator) {
    configurator.features.add(this);
  }

  /**
   * Nodes of the given class count as group nodes in the configured layout.
   */
  void configureGroupClass(LayoutConfigurator configurator, Class groupClass) {
    configurator.groupClass = groupClass;
  }
}
