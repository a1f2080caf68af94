package app.view.paint;

/**
 * An offset from the centre of a port's owner: the midpoint of the two given points.
 */
final class OffsetParameter implements LocationParameter {
  private final LocationModel model;
  final double offsetX;
  final double offsetY;

  OffsetParameter(LocationModel model, V.geom.Point source, V.geom.Point target) {
    this.model = model;
    this.offsetX = (source.x + target.x) / 2;
    this.offsetY = (source.y + target.y) / 2;
  }

  public LocationModel getModel() {
    return model;
  }
}
