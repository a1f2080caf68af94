package V.graph;

/**
 * A part of an edge, such as a bend or a label.
 */
public class Element {
  private final Edge owner;

  public Element(Edge owner) {
    this.owner = owner;
  }

  public Edge getOwner() {
    return owner;
  }
}
