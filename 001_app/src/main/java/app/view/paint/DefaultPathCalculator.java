package app.view.paint;

import java.awt.geom.GeneralPath;

/**
 * The path calculator of the default edge configuration: a straight line from the source to the
 * target point.
 */
final class DefaultPathCalculator implements PathCalculator {

  public GeneralPath calculatePath(ConfiguredView view) {
    GeneralPath path = new GeneralPath();
    path.moveTo((float) view.sourceX, (float) view.sourceY);
    path.lineTo((float) view.targetX, (float) view.targetY);
    return path;
  }
}
