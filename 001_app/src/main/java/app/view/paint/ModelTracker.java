package app.view.paint;

import app.graph.Element;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects the paths and badges copied into each group.
 */
public class ModelTracker {
  final Map paths = new HashMap();
  final Map badges = new HashMap();

  /**
   * A copy factory that passes its calls to the delegate and tracks what it copied.
   */
  public app.util.CopyFactory track(app.util.CopyFactory delegate) {
    return new ForwardingModel(this, delegate);
  }

  static void track(ModelTracker tracker, Element parentGroup, Map paths, Map badges) {
    ((Map) tracker.paths.computeIfAbsent(parentGroup, g -> new HashMap())).putAll(paths);
    ((Map) tracker.badges.computeIfAbsent(parentGroup, g -> new HashMap())).putAll(badges);
  }
}
