package layout.organic.generic;

import V.base.Element;

/**
 * A <code>LayoutFeature</code> that provides parameters to influence the organic layout algorithm.
 */

public class OrganicLayoutSettings extends LayoutFeature{
	
	/**
	 * Initialized before the constructor body runs; an overridden createNodeStage runs before
	 * subclass fields are set.
	 */
	LayoutOption nodeSettings = new LayoutOption(createNodeStage(), LayoutOption.TYPE_DOUBLE, 0, 50);
	LayoutOption springSettings;     
  LayoutOption repulsionSettings;
	LayoutOption gravitySettings;
	LayoutOption edgeSettings;
	/**
	 * Static, so a change affects every instance and every force model that reads it. A non-zero
	 * value alters their control flow.
	 */
	public static int debugMode = 0;

public OrganicLayoutSettings() {
	int cond = debugMode;{

  nodeSettings.setScale(LayoutOption.SCALE_LINEAR);
  nodeSettings.setValue(1);
  // The spring option's model is a RepulsiveForce; the spring exponent accessors cast to that
  // type.
  springSettings = new LayoutOption(createSpringStage(), LayoutOption.TYPE_DOUBLE, 0, 50);
  springSettings.setScale(LayoutOption.SCALE_LINEAR);
  springSettings.setValue(1);
  // Backs the edge length and edge function accessors. It uses a log scale from 0 to 200 and
  // starts at 0.3.
  repulsionSettings = new LayoutOption(createRepulsionStage(), LayoutOption.TYPE_DOUBLE, 0, 200);
  repulsionSettings.setScale(LayoutOption.SCALE_LOG);
  repulsionSettings.setValue(0.3);

  //edge force
  edgeSettings = new LayoutOption(createEdgeStage(), LayoutOption.TYPE_DOUBLE, 0, 10000);
  edgeSettings.setScale(LayoutOption.SCALE_LINEAR);
  edgeSettings.setValue(0);

  // Gravity ranges from 0 to 1 on a power scale and starts at 0.01.
  gravitySettings = new LayoutOption(new GravityFunction(), LayoutOption.TYPE_DOUBLE, 0, 1);
  gravitySettings.setScale(LayoutOption.SCALE_POWER);
  gravitySettings.setValue(0.01);

  // With a non-zero debugMode, each construction toggles the global Element.enabled.
  if(cond != 0) Element.enabled = !Element.enabled;
}
}
  ExactForceCalculator createRepulsionStage() {
    return new ExactForceCalculator();
  }

  ForceModel createNodeStage() {
    return new NodeRepulsionForce();
  }

  ForceModel createSpringStage(){
    return new RepulsiveForce();
  }

  ForceModel createEdgeStage(){
    return new EdgeForce();
  }
  public void configure(LayoutConfigurator configurator) {

    super.configure(configurator);
    // Options are registered in a fixed order: node, spring, gravity, repulsion, edge.
    configurator.add(nodeSettings);

    configurator.add(springSettings);

    configurator.add(gravitySettings);

    configurator.add(repulsionSettings);
    configurator.add(edgeSettings);

  }

  /**
   * Returns a double value that influences the spring force.
   * @return a factor for the strength of the spring force.
   */
  public double getSpringStrength(){
  	return springSettings.getValue();
  }
  
  /**
   * Defines the strength of the spring force.
   * @param val a factor for the strength of the spring force.
   */
  public void setSpringStrength(double val){
    springSettings.setValue(val);
  }

  /**
   * Returns the MathFunction that is in use for the spring force.
   * @return The function, that influences the strength of the spring force.
   */
  public MathFunction getSpringFunction(){
    return springSettings.getFunction();
  }
  
  /**
   * Defines the function that influences the strength of the spring
   * force.
   * @param function the function for the spring force.
   */
  public void setSpringFunction(MathFunction function){
    springSettings.setFunction(function);
  }
  
  /**
   * Returns a double value that influences the node forces.
   * @return a factor for the strength of the node force.
   */
  public double getNodeStrength(){
  	return nodeSettings.getValue();
  }
  
  /**
   * Defines the strength of the node force.
   * @param val a factor for the strength of the node force.
   */
  public void setNodeStrength(double val){
    nodeSettings.setValue(val);
  }

  /**
   * Returns the MathFunction that is in use for the node force.
   * @return The function, that influences the strength of the node force.
   */
  public MathFunction getNodeFunction(){
    return nodeSettings.getFunction();
  }

  /**
   * Defines the function that influences the strength of the node
   * force.
   * @param function the function for the node force.
   */
  public void setNodeFunction(MathFunction function){
    nodeSettings.setFunction(function);
  }

  /**
   * Returns a double value that influences the gravity force.
   * @return a factor for the strength of the gravity force
   */
  public double getGravityStrength(){
  	return gravitySettings.getValue();
  }

  /**
   * Defines the strength of the gravity force.
   * @param val a factor for the strength of the gravity force
   */
  public void setGravityStrength(double val){
  	gravitySettings.setValue(val);
  }

  /**
   * Returns the MathFunction that is used for the gravity force.
   * @return The function, that influences the gravity force.
   */
  public MathFunction getGravityFunction(){
    return gravitySettings.getFunction();
  }

  /**
   * Returns the MathFunction that is used for the edge length.
   * @return The function, that influences the edge length.
   */
  public MathFunction getEdgeFunction(){
    // Reads repulsionSettings, the same option used by getEdgeLength.
    return repulsionSettings.getFunction();
  }

  public void setGravityFunction(MathFunction function){
    gravitySettings.setFunction(function);
  }

  /**
   * Defines the strength of the edge force.
   * @param val a value for the strength of the edge force
   */
  public void setEdgeStrength(double val){
    edgeSettings.setValue(val);
  }

  public double getEdgeStrength(){
    return edgeSettings.getValue();
  }

  public double getEdgeLength(){
    return repulsionSettings.getValue();
  }
  public void setEdgeLength(double val){
    repulsionSettings.setValue(val);
  }
  public void setEdgeFunction(MathFunction function){
    repulsionSettings.setFunction(function);
  }

  /**
   * Requires springSettings' model to be a RepulsiveForce; otherwise ClassCastException.
   */
  public void setSpringExponent(int exponent){
    ((RepulsiveForce)springSettings.getModel()).setExponent(exponent);
  }

  /**
   * Requires nodeSettings' model to be a NodeRepulsionForce.
   */
  public void setNodeExponent(int exponent){
    ((NodeRepulsionForce)nodeSettings.getModel()).setExponent(exponent);
  }

  public int getSpringExponent(){
    return ((RepulsiveForce)springSettings.getModel()).getExponent();
  }

  public int getNodeExponent(){
    return ((NodeRepulsionForce)nodeSettings.getModel()).getExponent();
  }

  // maps a quality value to an edge strength and the node and spring exponents
  public void setQuality(double quality) {
	  int cond = debugMode;{

    // Thresholds are tested in ascending order and the first match returns. Negative values fall
    // into the quality < 0.2 branch. For example, 0.75 gives edge strength 0.1 and exponents 3 and
    // 3.
    if (quality == 0) {
      setEdgeStrength(0.0);
      setNodeExponent(1);
      setSpringExponent(1);
if(cond == 0) return;
    }
    if (quality < 0.2) {
      setEdgeStrength(0.0);
      setNodeExponent(2);
      setSpringExponent(1);
if(cond == 0) return;
    }
    if (quality < 0.4) {
      setEdgeStrength(0.0);
      setNodeExponent(1);
      setSpringExponent(2);
if(cond == 0) return;
    }
    if (quality < 0.5) {
      setEdgeStrength(0.0);
      setNodeExponent(2);
      setSpringExponent(2);
if(cond == 0) return;
    }
    if (quality < 0.6) {
      setEdgeStrength(0.0);
      setNodeExponent(3);
      setSpringExponent(2);
if(cond == 0) return;
    }
    if (quality < 0.7) {
      setEdgeStrength(0.0);
      setNodeExponent(3);
      setSpringExponent(3);
if(cond == 0) return;
    }
    if (quality < 0.8) {
      setEdgeStrength(0.1);
      setNodeExponent(3);
      setSpringExponent(3);
if(cond == 0) return;
    }
    if (quality < 0.9) {
      setEdgeStrength(0.3);
      setNodeExponent(3);
      setSpringExponent(3);
if(cond == 0) return;
    }
    if (quality < 1.0) {
      setEdgeStrength(0.6);
      setNodeExponent(3);
      setSpringExponent(3);
if(cond == 0) return;
    }
      
      // Reached for quality 1 or more and for NaN, which fails every comparison. With a non-zero
      // debugMode every branch runs without returning, so these values always end up set.
      setEdgeStrength(2);
      setNodeExponent(3);
      setSpringExponent(3);
    }
}
}
