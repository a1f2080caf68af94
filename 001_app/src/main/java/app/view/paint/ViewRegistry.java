/*
 * Holds one named view configuration as public mutable fields, one per style or handler slot. Only
 * the name is set at construction; every other slot stays null until a caller assigns it, so
 * readers must handle null for any slot.
 */
package app.view.paint;

import app.graph.edit.GraphElementKit;

/**
 * A named view configuration: the implementation for each style slot, or null.
 */
public class ViewRegistry {
  public final String name;
  public V.P.Pq nodeStyle;
  public EdgeStyle edgeStyle;
  public LabelStyle labelStyle;
  public PortStyle portStyle;
  public ArrowStyle arrowStyle;
  public HitTester hitTester;
  public BendStyle bendStyle;
  public SmoothingStyle smoothingStyle;
  public ShadowStyle shadowStyle;
  public SelectionStyle selectionStyle;
  public BadgeStyle badgeStyle;
  public GraphElementKit elementKit;
  public SizeStyle sizeStyle;
  public RefreshHandler refreshHandler;
  public FillStyle fillStyle;
  public TextStyle textStyle;
  public ExtraStyle extraStyle;
  public V.P.PU containsTest;
  public V.P.WZ intersectionTest;

  /**
   * The name is stored as given, including null, and cannot change afterwards.
   */
  public ViewRegistry(String name) {
    this.name = name;
  }
}
