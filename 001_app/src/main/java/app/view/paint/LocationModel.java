package app.view.paint;

/**
 * Places ports: makes the parameter for a point and gives the point back for a port.
 */
public interface LocationModel extends PortLayout {
  LocationParameter createSegment(V.geom.Point source, V.geom.Point target);

  LocationParameter createOffset(ViewFactory owner, V.geom.Point point);

  V.geom.Point resolvePoint(Port port, LocationParameter parameter);
}
