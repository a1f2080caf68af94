// Stand-in for the IDE host: com.intellij.openapi.util.text, plain, called members only.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

/** A piece of HTML: raw text or an element with a tag, a style and children. */
public abstract class HtmlChunk {
  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      public String toString() {
        return html;
      }
    };
  }

  public static Element tag(String name) {
    return new Element(name, null);
  }

  public static Element div(String style) {
    return new Element("div", style);
  }

  public static Element html() {
    return tag("html");
  }

  public static Element body() {
    return tag("body");
  }

  public Element wrapWith(Element element) {
    return element.child(this);
  }

  /** An element: its tag, style and children. */
  public static final class Element extends HtmlChunk {
    private final String name;
    private final String style;
    private final List<HtmlChunk> children = new ArrayList<>();

    Element(String name, String style) {
      this.name = name;
      this.style = style;
    }

    Element child(HtmlChunk chunk) {
      Element copy = new Element(name, style);
      copy.children.addAll(children);
      copy.children.add(chunk);
      return copy;
    }

    public Element addRaw(String html) {
      return child(raw(html));
    }

    @Override
    public String toString() {
      StringBuilder text = new StringBuilder("<").append(name);
      if (style != null) text.append(" style=\"").append(style).append('"');
      text.append('>');
      children.forEach(text::append);
      return text.append("</").append(name).append('>').toString();
    }
  }
}
