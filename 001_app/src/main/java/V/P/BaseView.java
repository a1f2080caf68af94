package V.P;

import V.model.Node;
import app.graph.edit.BoundsListener;
import app.view.paint.ConfigRegistry2;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;

/**
 * The view of a node: its frame, the registry it draws with and the node it shows.
 */
public abstract class BaseView implements ViewFactory {
  private static ConfigRegistry2 defaultHandlers;

  public ViewRegistry registry = new ViewRegistry();
  protected double x;
  protected double y;
  protected double frameWidth;
  protected double frameHeight;
  Node node;

  protected BaseView() {
  }

  /**
   * A view made from the given one; the subclass takes its state with copyFrom once its own
   * fields are set.
   */
  protected BaseView(ViewFactory view) {
  }

  /**
   * The shared registry of named view configurations.
   */
  public static synchronized ConfigRegistry2 getDefaultHandlers() {
    if (defaultHandlers == null) {
      try {
        Constructor c = ConfigRegistry2.class.getDeclaredConstructor();
        c.setAccessible(true);
        defaultHandlers = (ConfigRegistry2) c.newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    return defaultHandlers;
  }

  protected void copyFrom(BaseView view) {
    registry = view.registry;
    x = view.x;
    y = view.y;
    frameWidth = view.frameWidth;
    frameHeight = view.frameHeight;
    node = view.node;
  }

  public Node getNode() {
    return node;
  }

  public ViewSizing getSizing() {
    return registry.sizing;
  }

  public void setFrame(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.frameWidth = width;
    this.frameHeight = height;
  }

  public Rectangle2D.Double getBounds() {
    return new Rectangle2D.Double(x, y, frameWidth, frameHeight);
  }

  /**
   * Adds the frame to the given rectangle; a rectangle of negative size is replaced by it.
   */
  public void calcBounds(Rectangle2D bounds) {
    if (bounds.getWidth() < 0 || bounds.getHeight() < 0) {
      bounds.setFrame(x, y, frameWidth, frameHeight);
    } else {
      bounds.add(new Rectangle2D.Double(x, y, frameWidth, frameHeight));
    }
  }

  /**
   * The listener told of bounds changes; none by default.
   */
  public BoundsListener getBoundsListener() {
    return null;
  }

  /**
   * Shows the change: the graph view that holds the node refreshes.
   */
  public void updateView() {
    if (node != null && node.getGraph() instanceof GraphElementView) {
      ((GraphElementView) node.getGraph()).refresh();
    }
  }

  public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
    setFrame(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
  }

  public void write(ObjectOutputStream out) throws IOException {
    out.writeDouble(x);
    out.writeDouble(y);
    out.writeDouble(frameWidth);
    out.writeDouble(frameHeight);
  }
}
