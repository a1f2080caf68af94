/*
 * Stores port positions as offsets from the owner view's center: createOffset subtracts that
 * center from a point, and resolvePoint adds the stored offset back to the center of the port's
 * owner view.
 */
package app.view.paint;

final class PortLocationModel implements LocationModel {
  PortLocationModel() {
  }

  public LocationParameter createSegment( V.geom.Point source, V.geom.Point target ) {
    return new OffsetParameter( this, source, target );
  }

  public LocationParameter createOffset( ViewFactory c, V.geom.Point p ) {
    V.geom.Point offset = new V.geom.Point(
            p.getX() - c.getCenterX(), p.getY() - c.getCenterY()
    );
    return new OffsetParameter( this, offset, offset );
  }

  public V.geom.Point resolvePoint( Port t, LocationParameter model ) {
    // The parameter must come from this model; any other LocationParameter type throws
    // ClassCastException here.
    OffsetParameter oMod = (OffsetParameter) model;
    ViewFactory c = t.getOwnerView();
    return new V.geom.Point(
            c.getCenterX() + oMod.offsetX, c.getCenterY() + oMod.offsetY
    );
  }
}
