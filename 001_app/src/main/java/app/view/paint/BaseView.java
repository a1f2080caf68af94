/*
 * Paints and hit-tests a rectangular node view, handing each job to the matching hook of its
 * registry when that hook is set and otherwise using its frame. The frame rectangle is cached and
 * rebuilt lazily: each geometry change bumps a version counter, and the outline is rebuilt when
 * the cached version differs. Colours, selection, layout, labels and properties are plain state
 * that the fallback painting and callers read.
 */
package app.view.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A view whose painting comes from its configuration: the node style of its registry paints it,
 * else its frame is filled and outlined in its colours. Hit tests use the tests of its registry,
 * else the frame.
 */
public class BaseView implements ViewFactory {
  /**
   * Public, and shared by reference with views copied from this one, so a hook assigned on this
   * object applies to all of them.
   */
  public ViewRegistry registry = new ViewRegistry(null);
  /**
   * The frame fields are package-visible; code that writes them directly must call refreshState
   * afterwards, or outline keeps returning the old rectangle.
   */
  double x;
  double y;
  double width;
  double height;
  private Color fillColor;
  private Color lineColor;
  private Color textColor;
  private boolean selected;
  private PortLayout layout;
  private final Map properties = new HashMap();
  private final List items = new ArrayList();
  private int stateVersion;
  /**
   * Starts at -1 so it differs from stateVersion 0, and the first outline call builds the
   * rectangle.
   */
  private int shapeVersion = -1;
  private Rectangle2D shape;

  public BaseView() {
  }

  /**
   * A view with the configuration, frame, colours, layout, labels and properties of the given one.
   */
  public BaseView(ViewFactory view) {
    // Views of other types leave this one at its defaults. Labels and properties go into this
    // view's own list and map, so later adds or removes don't reach the source, though the label
    // and value objects themselves are shared.
    if (view instanceof BaseView) {
      BaseView v = (BaseView) view;
      registry = v.registry;
      x = v.x;
      y = v.y;
      width = v.width;
      height = v.height;
      fillColor = v.fillColor;
      lineColor = v.lineColor;
      textColor = v.textColor;
      layout = v.layout;
      items.addAll(v.items);
      properties.putAll(v.properties);
    }
  }

  public double getCenterX() {
    return x + width / 2;
  }

  public double getCenterY() {
    return y + height / 2;
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
    refreshState();
  }

  /**
   * Takes the frame of the state.
   */
  public void update(RealizerState state) {
    x = state.x;
    y = state.y;
    width = state.width;
    height = state.height;
    refreshState();
  }

  public void setProperty(Object key, Object value) {
    properties.put(key, value);
  }

  public Object getProperty(Object key) {
    return properties.get(key);
  }

  public int getItemCount() {
    return items.size();
  }

  public LabelElement getItem(int index) {
    return (LabelElement) items.get(index);
  }

  public void removeItem(LabelElement item) {
    items.remove(item);
  }

  /**
   * Marks the geometry as changed, so the outline is made anew when next needed.
   */
  public void refreshState() {
    stateVersion++;
  }

  /**
   * Drops the cached outline.
   */
  public void invalidateCache() {
    shape = null;
  }

  private Rectangle2D outline() {
    // Example: setSize moves stateVersion from 0 to 1 while shapeVersion is still 0, so a new
    // rectangle is built and shapeVersion becomes 1.
    if (shape == null || shapeVersion != stateVersion) {
      shape = new Rectangle2D.Double(x, y, width, height);
      shapeVersion = stateVersion;
    }
    return shape;
  }

  public void paint(Graphics2D gfx) {
    if (registry.nodeStyle != null) {
      registry.nodeStyle.paint(this, gfx);
      return;
    }
    if (fillColor != null) {
      gfx.setColor(fillColor);
      gfx.fill(outline());
    }
    // Selection wins over the line colour: a selected view gets a red outline even when it has no
    // line colour.
    if (lineColor != null || selected) {
      gfx.setColor(selected ? Color.RED : lineColor);
      gfx.draw(outline());
    }
  }

  public boolean contains(double x, double y) {
    if (registry.containsTest != null) {
      return registry.containsTest.contains(this, x, y);
    }
    return outline().contains(x, y);
  }

  public boolean intersects(double x, double y, double width, double height, Point2D at) {
    if (registry.intersectionTest != null) {
      return registry.intersectionTest.intersects(this, x, y, width, height, at);
    }
    Rectangle2D r = new Rectangle2D.Double(x, y, width, height);
    if (!outline().intersects(r)) {
      return false;
    }
    // The centre of the overlap is written into at only on a hit; for example, frame (0,0,10,10)
    // and query (5,5,10,10) overlap in (5,5,5,5), so at becomes (7.5,7.5).
    Rectangle2D common = outline().createIntersection(r);
    at.setLocation(common.getCenterX(), common.getCenterY());
    return true;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color color) {
    fillColor = color;
  }

  public Color getLineColor() {
    return lineColor;
  }

  public void setLineColor(Color color) {
    lineColor = color;
  }

  public Color getTextColor() {
    return textColor;
  }

  public void setTextColor(Color color) {
    textColor = color;
  }

  public PortLayout getLayout() {
    return layout;
  }

  public void setLayout(PortLayout layout) {
    this.layout = layout;
  }
}
