package app.view.paint;

/**
 * Set up on a view when the view takes its configuration.
 */
public interface Pk {
  void install(ConfiguredView view);
}
