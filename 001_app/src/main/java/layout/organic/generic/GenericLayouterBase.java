/*
 * The subclass supplies the spring and repulsion force models, and each is wrapped in a double
 * option ranged 0 to 200, starting at the default spacing. configure registers the feature, then
 * both options.
 */
package layout.organic.generic;

/**
 * A layouter with a spring and a repulsion option whose models the subclass creates.
 */
public abstract class GenericLayouterBase extends LayoutFeature {
  private static final double DEFAULT_SPACING = 40;

  final LayoutOption springOption;
  final LayoutOption repulsionOption;

  GenericLayouterBase() {
    // createSpring, createRepulsion and getDefaultSpacing run here, before subclass field
    // initialisers, so overrides must not read subclass fields.
    springOption = new LayoutOption(createSpring(), LayoutOption.TYPE_DOUBLE, 0, 200, getDefaultSpacing());
    repulsionOption = new LayoutOption(createRepulsion(), LayoutOption.TYPE_DOUBLE, 0, 200, getDefaultSpacing());
  }

  public void configure(LayoutConfigurator configurator) {
    super.configure(configurator);
    configurator.add(springOption);
    configurator.add(repulsionOption);
  }

  double getDefaultSpacing() {
    return DEFAULT_SPACING;
  }

  abstract ForceModel createSpring();

  abstract ForceModel createRepulsion();
}
