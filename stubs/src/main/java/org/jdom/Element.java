// Stand-in for the IDE host: org.jdom, plain, called members only.
package org.jdom;

import java.util.ArrayList;
import java.util.List;

/** An XML element: name, namespace, text and child elements. */
public class Element {
  private final String name;
  private final Namespace namespace;
  private final String text;
  private final List<Element> children = new ArrayList<>();

  public Element(String name, Namespace namespace, String text) {
    this.name = name;
    this.namespace = namespace;
    this.text = text;
  }

  public String getName() {
    return name;
  }

  public String getText() {
    return text;
  }

  public Namespace getNamespace() {
    return namespace;
  }

  public void addContent(Element child) {
    children.add(child);
  }

  public Element getChild(String name, Namespace namespace) {
    List<Element> found = getChildren(name, namespace);
    return found.isEmpty() ? null : found.get(0);
  }

  public List<Element> getChildren(String name, Namespace namespace) {
    List<Element> found = new ArrayList<>();
    for (Element child : children) {
      if (child.name.equals(name) && child.namespace.equals(namespace)) found.add(child);
    }
    return found;
  }

  public String getChildText(String name, Namespace namespace) {
    Element child = getChild(name, namespace);
    return child == null ? null : child.text;
  }
}
