package app.view.paint;

/**
 * Where a port stands, as its location model describes it.
 */
public interface LocationParameter {
  LocationModel getModel();
}
