package layout.organic.generic;

import V.base.Node;

/**
 * The layout state of one node: its position, size, enclosing group and flags.
 */
public class NodeLayout {
  final Node node;
  final ForceVector position = new ForceVector();
  NodeLayout parent;
  double radius;
  double diameter;
  int degree;
  boolean ignored;
  boolean grouped;
  boolean fixed;
  boolean groupNode;

  NodeLayout(Node node) {
    this.node = node;
  }

  public Node getNode() {
    return node;
  }

  public Position getPosition() {
    return position;
  }

  public double getRadius() {
    return radius;
  }

  public double getDiameter() {
    return diameter;
  }

  /**
   * The layout of the group node that contains this node, or null at the top level.
   */
  public NodeLayout getParent() {
    return parent;
  }

  public int getDegree() {
    return degree;
  }

  public boolean isIgnored() {
    return ignored;
  }

  public boolean isGrouped() {
    return grouped;
  }

  public boolean isFixedFlag() {
    return fixed;
  }

  public boolean isGroupNode() {
    return groupNode;
  }
}
