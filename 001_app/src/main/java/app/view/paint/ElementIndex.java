package app.view.paint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The parts of edges (bends, labels) in the order they were added, with the realizer of each.
 */
public class ElementIndex {
  private final Collection elements = new ArrayList();
  private final Map realizers = new HashMap();

  public void add(V.graph.Element element, Object realizer) {
    elements.add(element);
    realizers.put(element, realizer);
  }

  static Collection elementsOf(ElementIndex index) {
    return index.elements;
  }

  static Map sourceOf(ElementIndex index) {
    return index.realizers;
  }

  /**
   * The realizer of the element when it belongs to the edge, otherwise null.
   */
  static Object resolve(ElementIndex index, Map source, V.graph.Edge edge, V.graph.Element element) {
    return element.getOwner() == edge ? source.get(element) : null;
  }
}
