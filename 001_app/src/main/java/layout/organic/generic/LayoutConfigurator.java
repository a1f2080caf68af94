package layout.organic.generic;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what the features of a layout add: setup stages, stages that run first, in the middle
 * and last, and the options.
 */
public class LayoutConfigurator {
  final List features = new ArrayList();
  final List setup = new ArrayList();
  final List first = new ArrayList();
  final List stages = new ArrayList();
  final List last = new ArrayList();
  final List options = new ArrayList();
  Class groupClass;
  boolean enabled = true;

  public void add(LayoutOption option) {
    options.add(option);
  }

  public void add(LayoutCallback stage) {
    stages.add(stage);
  }

  /**
   * The stage added first last runs first.
   */
  public void addFirst(LayoutCallback stage) {
    first.add(0, stage);
  }

  public void addLast(LayoutCallback stage) {
    last.add(stage);
  }

  public void addSetup(LayoutCallback stage) {
    setup.add(stage);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
