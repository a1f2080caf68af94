package app.view.paint;

import java.awt.geom.GeneralPath;

/**
 * An edge view from a source to a target point whose path comes from its configuration.
 */
public class ConfiguredView {
  private static ConfigRegistry factory;

  double sourceX;
  double sourceY;
  double targetX;
  double targetY;
  private Configuration configuration;
  GeneralPath path;

  public ConfiguredView(double sourceX, double sourceY, double targetX, double targetY) {
    this.sourceX = sourceX;
    this.sourceY = sourceY;
    this.targetX = targetX;
    this.targetY = targetY;
  }

  /**
   * The shared registry of named edge view configurations.
   */
  public static synchronized ConfigRegistry getFactory() {
    if (factory == null) {
      factory = new ConfigRegistry();
    }
    return factory;
  }

  static Configuration configurationOf(ConfiguredView view) {
    return view.configuration;
  }

  static void setConfiguration(ConfiguredView view, Configuration configuration) {
    view.configuration = configuration;
  }

  /**
   * Recomputes the path with the path calculator of the configuration.
   */
  public void updateView() {
    path = configuration.pathCalculator.calculatePath(this);
  }
}
