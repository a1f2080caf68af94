package V.t;

import V.base.DataProvider;
import V.base.ElementCursor;
import V.base.Node;
import V.base.NodeListImpl;
import java.util.HashMap;
import java.util.Map;

/**
 * A graph of layout nodes that publishes data providers under keys.
 */
public class Graph {
  private final NodeListImpl nodes = new NodeListImpl();
  private final Map providers = new HashMap();
  private DataProvider added;

  public void addNode(Node node) {
    nodes.add(node);
  }

  public ElementCursor getNodeCursor() {
    return nodes.cursor();
  }

  /**
   * Returns the provider registered under the key, or null.
   */
  public DataProvider getDataProvider(Object key) {
    return (DataProvider) providers.get(key);
  }

  /**
   * Takes the provider that the next setDataProviderKey call registers.
   */
  public void addDataProvider(DataProvider provider) {
    added = provider;
  }

  /**
   * Registers the provider given last to addDataProvider under the key.
   */
  public void setDataProviderKey(Object key) {
    providers.put(key, added);
  }
}
