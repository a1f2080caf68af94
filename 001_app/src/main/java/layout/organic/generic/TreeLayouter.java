/*
 * Configures a tree-oriented force layout: after the base configuration it disables the
 * configurator and registers edge, node and listener stages from one StageFactory. It then exposes
 * the spring and repulsion stages as double options from 0 to 200. The exponent accessors cast the
 * inherited options' models to the tree force types that createRepulsion and createSpring return.
 */
package layout.organic.generic;

/**
 * Layouter that registers the tree stages of a {@link StageFactory}.
 */
public class TreeLayouter extends GenericLayouterBase {

  public void configure(LayoutConfigurator configurator) {
    super.configure(configurator);
    configurator.setEnabled(false);
    StageFactory factory = new StageFactory();
    configurator.addFirst(factory.getEdgeStage());
    configurator.addSetup(factory.getNodeStage());
    configurator.addLast(factory.createNodeStageListener());
    // Read once and used as the initial value of both options.
    double defaultSpacing = getDefaultSpacing();
    configurator.add(new LayoutOption(factory.getSpringStage(), LayoutOption.TYPE_DOUBLE, 0,200, defaultSpacing));
    configurator.add(new LayoutOption(factory.getRepulsionStage(), LayoutOption.TYPE_DOUBLE, 0,200, defaultSpacing));
  }

  ForceModel createRepulsion() {
    return new TreeRepulsionForce();
  }

  ForceModel createSpring() {
    return new TreeSpringForce();
  }

  /**
   * Throws ClassCastException unless repulsionOption's model is a TreeRepulsionForce.
   */
  public void setRepulsionExponent(int exponent){
    ((TreeRepulsionForce)repulsionOption.getModel()).setExponent(exponent);
  }

  public void setSpringExponent(int exponent){
    ((TreeSpringForce)springOption.getModel()).setExponent(exponent);
  }

  public int getRepulsionExponent(){
    return ((TreeRepulsionForce)repulsionOption.getModel()).getExponent();
  }

  public int getSpringExponent(){
    return ((TreeSpringForce)springOption.getModel()).getExponent();
  }

}
