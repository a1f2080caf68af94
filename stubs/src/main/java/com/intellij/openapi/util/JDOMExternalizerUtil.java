// Stand-in for the IDE host: com.intellij.openapi.util, plain, called members only.
package com.intellij.openapi.util;

import org.jdom.Element;

/** Stores named string fields as child elements of a settings element. */
public final class JDOMExternalizerUtil {
  private JDOMExternalizerUtil() {
  }

  public static String readField(Element parent, String fieldName, String defaultValue) {
    String value = parent.getChildText(fieldName, parent.getNamespace());
    return value == null ? defaultValue : value;
  }

  public static void writeField(Element parent, String fieldName, String value) {
    parent.addContent(new Element(fieldName, parent.getNamespace(), value));
  }
}
