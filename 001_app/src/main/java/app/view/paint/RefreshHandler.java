package app.view.paint;

/**
 * Told when a view takes a new configuration.
 */
public interface RefreshHandler {
  void onRefresh(BaseView view);
}
