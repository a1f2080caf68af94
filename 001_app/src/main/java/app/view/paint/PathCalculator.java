package app.view.paint;

import java.awt.geom.GeneralPath;

/**
 * The path calculator of an edge view configuration: the path the edge takes.
 */
public interface PathCalculator {
  GeneralPath calculatePath(ConfiguredView view);
}
