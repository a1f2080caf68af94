package app.view.paint;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * A port of a view: a box of a given size that keeps its offset from the centre of its owner.
 */
public class Port {
  private static final LocationModel MODEL = new PortLocationModel();

  private final ViewFactory owner;
  private final LocationParameter parameter;
  private final double width;
  private final double height;
  boolean selected;

  /**
   * A port centred at the given point, which it keeps relative to the owner's centre.
   */
  public Port(ViewFactory owner, V.geom.Point location, double width, double height) {
    this.owner = owner;
    this.parameter = MODEL.createOffset(owner, location);
    this.width = width;
    this.height = height;
  }

  public ViewFactory getOwnerView() {
    return owner;
  }

  public boolean isSelected() {
    return selected;
  }

  /**
   * The frame of the port where its owner stands now.
   */
  static RealizerState getState(Port port) {
    V.geom.Point p = MODEL.resolvePoint(port, port.parameter);
    return new RealizerState(p.x - port.width / 2, p.y - port.height / 2, port.width, port.height);
  }

  /**
   * True when the port is selected and its frame lies in the area that the graphics paints.
   */
  static boolean isSelectionVisible(Port port, Graphics2D gfx) {
    RealizerState s = getState(port);
    Shape clip = gfx.getClip();
    return port.selected && (clip == null || clip.intersects(s.x, s.y, s.width, s.height));
  }
}
