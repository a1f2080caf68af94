package layout.organic.generic;

/**
 * Computes the force on one node; implementations write into and return the given vector.
 */
public interface ForceModel {
  Position calculateForce(NodeLayout nodeLayout, ForceContext context, ForceVector result);
}
