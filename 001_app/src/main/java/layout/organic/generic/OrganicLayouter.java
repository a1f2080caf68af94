/*
 * Builds an organic force layout by registering repulsion stages and three repulsion parameters on
 * a configurator, and, when spacing is requested, spacing stages and two spacing parameters as
 * well. The base class's configure runs first, before any of these additions. Exponents are read
 * and written through the models held by the inherited repulsion and spring options, so those
 * options must hold the model types that createRepulsion and createSpring return. Static helpers
 * classify nodes as leaves, as fixed, or as lying inside a group node.
 */
package layout.organic.generic;

/**
 * Organic layouter that registers repulsion stages and, if requested,
 * spacing stages.
 */
public class OrganicLayouter extends GenericLayouterBase {

  /**
   * Set once at construction; decides whether configure also registers the spacing stages and
   * options.
   */
  private final boolean useSpacing;
  private final RepulsionStages repulsion;
  private final SpacingStages spacing;

  public OrganicLayouter(boolean useSpacing) {
    this.useSpacing = useSpacing;
    spacing = new SpacingStages();
    repulsion = new RepulsionStages();
  }

  public void configure(LayoutConfigurator configurator) {
    super.configure(configurator);

    configurator.addLast(repulsion.createLastStage());
    configurator.addFirst(repulsion.createFirstStage());
    configurator.add(repulsion.createStage());
    // Each repulsion parameter is exposed as a double option bounded to the range 0 to 200.
    configurator.add(new LayoutOption(repulsion.getStrengthModel(), LayoutOption.TYPE_DOUBLE,0,200));
    configurator.add(new LayoutOption(repulsion.getExponentModel(), LayoutOption.TYPE_DOUBLE,0,200));
    configurator.add(new LayoutOption(repulsion.getDistanceModel(), LayoutOption.TYPE_DOUBLE,0,200));

    if (useSpacing) {
      configurator.setEnabled(false);
      configurator.addFirst(spacing.createFirstStage());
      configurator.addSetup(spacing.createSetupStage());
      configurator.addLast(spacing.createLastStage());
      configurator.add(new LayoutOption(spacing.getStrengthModel(), LayoutOption.TYPE_DOUBLE,0,200));
      configurator.add(new LayoutOption(spacing.getDistanceModel(), LayoutOption.TYPE_DOUBLE,0,200));

    }
  }

  /**
   * Passes this layouter to the model, unlike createSpring, which builds its model without a
   * reference back.
   */
  ForceModel createRepulsion() {
    return new RepulsionModel(this);
  }

  ForceModel createSpring() {
    return new SpringModel();
  }

  /**
   * Writes the exponent of repulsionOption's model, which must be a RepulsionModel or the cast throws
   * ClassCastException.
   */
  public void setRepulsionExponent(int exponent){
    ((RepulsionModel)repulsionOption.getModel()).setExponent(exponent);
  }

  /**
   * Writes the exponent of springOption's model, which must be a SpringModel.
   */
  public void setSpringExponent(int exponent){
    ((SpringModel)springOption.getModel()).setExponent(exponent);
  }

  /**
   * Throws ClassCastException if repulsionOption holds anything other than a RepulsionModel.
   */
  public int getRepulsionExponent(){
    return ((RepulsionModel)repulsionOption.getModel()).getExponent();
  }

  public int getSpringExponent(){
    return ((SpringModel)springOption.getModel()).getExponent();
  }

  private static boolean isLeaf(NodeLayout layout) {

    // Exactly one incident edge counts, so an isolated node with degree 0 is not a leaf.
    return layout.getDegree() == 1;
  }

  private static boolean isFixed(NodeLayout layout) {

    // Either condition is enough, so a grouped node counts as fixed even when its fixed flag is
    // unset.
    return layout.isGrouped() || layout.isFixedFlag();
  }

  /**
   * For a group node, walks upward from otherLayout's parent and returns true when the walk stops
   * on a non-null ancestor, as it does when currentLayout is found; otherLayout itself is never
   * compared. A non-group currentLayout always yields false.
   */
  private static boolean isAncestor(NodeLayout currentLayout, NodeLayout otherLayout) {
	int cond = OrganicLayoutSettings.debugMode;{
    if (currentLayout.isGroupNode()) {
      NodeLayout ancestor = otherLayout.getParent();
      while (ancestor != null) {
if(cond != 0)
break;
        if (ancestor == currentLayout) {
          break;
        }
        ancestor = ancestor.getParent();
      }
      return ancestor != null;
    }
  }
    return false;
  }

  static boolean isLeafNode(NodeLayout layout) {
  return isLeaf(layout);
  }

  static boolean isFixedNode(NodeLayout layout) {
    return isFixed(layout);
  }

  /**
   * Delegates to isAncestor with the same argument order, so the result is true when otherLayout
   * sits below the group node currentLayout.
   */
  static boolean isDescendant(NodeLayout currentLayout, NodeLayout otherLayout) {
    return isAncestor(currentLayout, otherLayout);
  }
}
