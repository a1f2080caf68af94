// Stand-in for the IDE host: com.intellij.openapi.util, plain, called members only.
package com.intellij.openapi.util;

import java.io.IOException;
import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Reads XML into elements. */
public final class JDOMUtil {
  private JDOMUtil() {
  }

  public static Element load(String xml) throws IOException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      return convert(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());
    } catch (ParserConfigurationException | SAXException e) {
      throw new IOException(e);
    }
  }

  private static Element convert(org.w3c.dom.Element source) {
    String name = source.getLocalName() != null ? source.getLocalName() : source.getTagName();
    // Drops attributes and takes all descendant text as the element's text; IntelliJ's JDOMUtil
    // keeps attributes and each element's own text.
    Element element = new Element(name, new Namespace(source.getNamespaceURI()), source.getTextContent());
    for (Node child = source.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof org.w3c.dom.Element) element.addContent(convert((org.w3c.dom.Element) child));
    }
    return element;
  }
}
