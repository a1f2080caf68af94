// Stand-in for the IDE host: com.intellij.ide.plugins, plain, called members only.
package com.intellij.ide.plugins;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.util.*;

/**
 * Reads META-INF/plugin.xml from the class path: each extension element under its extension point name, each application
 * listener under its topic, each action under "action".
 */
public final class PluginDescriptorLoader {
  private static final String[] CLASS_ATTRIBUTES = {"implementation", "implementationClass", "serviceImplementation", "instance", "class"};
  private static Map<String, List<Map<String, String>>> extensions;
  private static String pluginId;

  private PluginDescriptorLoader() {
  }

  public static synchronized Map<String, List<Map<String, String>>> getExtensions() {
    if (extensions == null) extensions = load();
    return extensions;
  }

  /** The id of the plug-in that the descriptor declares. */
  public static String getPluginId() {
    getExtensions();
    return pluginId;
  }

  public static List<Map<String, String>> getExtensions(String extensionPointName) {
    return getExtensions().getOrDefault(extensionPointName, Collections.emptyList());
  }

  /** The class that an extension element names, or null for an element that names none. */
  public static String getImplementationClass(Map<String, String> element) {
    for (String attribute : CLASS_ATTRIBUTES) {
      String value = element.get(attribute);
      if (value != null) return value;
    }
    return null;
  }

  private static Map<String, List<Map<String, String>>> load() {
    Map<String, List<Map<String, String>>> result = new LinkedHashMap<>();
    try (InputStream stream = PluginDescriptorLoader.class.getClassLoader().getResourceAsStream("META-INF/plugin.xml")) {
      if (stream == null) throw new IllegalStateException("META-INF/plugin.xml is not on the class path");
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
      // A descriptor without an id element fails to load here, because item(0) gives null and the
      // exception is rethrown as IllegalStateException, while the host's loader takes the name
      // element as the id instead.
      pluginId = root.getElementsByTagName("id").item(0).getTextContent().trim();
      List<Node> sections = new ArrayList<>();
      for (String tag : new String[]{"extensions", "actions"}) {
        NodeList found = root.getElementsByTagName(tag);
        for (int i = 0; i < found.getLength(); i++) sections.add(found.item(i));
      }
      for (Node sectionNode : sections) {
        Element section = (Element)sectionNode;
        String namespace = section.getAttribute("defaultExtensionNs");
        for (Node node = section.getFirstChild(); node != null; node = node.getNextSibling()) {
          if (!(node instanceof Element)) continue;
          Map<String, String> attributes = attributes(node);
          String name = namespace.isEmpty() ? node.getNodeName() : namespace + "." + node.getNodeName();
          result.computeIfAbsent(name, k -> new ArrayList<>()).add(attributes);
        }
      }
      NodeList listeners = root.getElementsByTagName("listener");
      for (int i = 0; i < listeners.getLength(); i++) {
        Map<String, String> attributes = attributes(listeners.item(i));
        result.computeIfAbsent(attributes.get("topic"), k -> new ArrayList<>()).add(attributes);
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read META-INF/plugin.xml", e);
    }
    return result;
  }

  private static Map<String, String> attributes(Node node) {
    Map<String, String> attributes = new LinkedHashMap<>();
    NamedNodeMap map = node.getAttributes();
    for (int j = 0; j < map.getLength(); j++) attributes.put(map.item(j).getNodeName(), map.item(j).getNodeValue());
    return attributes;
  }
}
