package layout.organic.generic;

/**
 * Base of the force models of a layouter; spacing decides whether node sizes count.
 */
public abstract class LayouterCore implements ForceModel {
  protected final boolean useSpacing;

  protected LayouterCore(boolean useSpacing) {
    this.useSpacing = useSpacing;
  }
}
