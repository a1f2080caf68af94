package V.P;

import app.graph.edit.GraphElementKit;

/**
 * What a view uses besides its own state: the kit that computes its bounds and its size limits;
 * either may be null.
 */
public class ViewRegistry {
  public GraphElementKit kit;
  public ViewSizing sizing;
}
