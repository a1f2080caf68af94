package app.view.paint;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the children of a container as they are added and removed.
 */
public class ComponentHost {
  final List children = new ArrayList();

  public ComponentHost(Container container) {
    container.addContainerListener(new ChildContainerListener(this));
  }

  void childAdded(Component child) {
    children.add(child);
  }

  void childRemoved(Component child) {
    children.remove(child);
  }
}
