package layout.organic.generic;

/**
 * A base class for force models that attract each node <i>u</i> towards a
 * fixed point given by {@link #setNodeData node data}.
 * The {@link #setStrength strength} of the attractive force
 * is a parameter of the model.
 */
public abstract class ForceLayouterBase extends LayouterCore {

  protected Position nodeData;
  protected double strength;

  /**
   * Used by the no-argument constructor together with a fresh PositionImpl.
   */
  private static final int DEFAULT_STRENGTH = 150;

  protected ForceLayouterBase() {
    this(new PositionImpl(), DEFAULT_STRENGTH);
  }

  /**
   * Spacing defaults to true.
   */
  protected ForceLayouterBase(Position nodeData, double strength) {
    this(nodeData, strength, true);
  }

  protected ForceLayouterBase(Position nodeData, double strength, boolean useSpacing) {
    super(useSpacing);
    this.nodeData = nodeData;
    this.strength = strength;
  }

  /**
   * Leaves nodeData null and strength 0; both must be set before a subclass computes forces that
   * read nodeData.
   */
  protected ForceLayouterBase(boolean useSpacing) {
    super(useSpacing);
  }

  /**
   * Returns the "location" of the fixed point which defines the target for the attractive force.
   * @return the fixed point which defines the target for the attractive force.
   */
    public Position getNodeData() {
    return nodeData;
  }

  /**
   * Sets the "location" of the fixed point which defines the target for the attractive force.
   * @param multival the fixed point which defines the target for the attractive force.
   */
    public void setNodeData(Position multival) {
    // Stores the given reference, so later changes to that Position move the target.
    this.nodeData = multival;
  }

  /**
   * Returns the strength of the attractive force.
   * @return Returns the strength of the attractive force for any node.
   */
  public double getStrength() {
    return strength;
  }

  /**
   * Sets the strength of the attractive force.
   * @param strength the strength of the attractive force.
   */
  public void setStrength(double strength) {
    this.strength = strength;
  }

}
