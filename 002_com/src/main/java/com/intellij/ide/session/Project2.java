package com.intellij.ide.session;

/**
 * The licensing view of a product: its default host. None is built per product name here, so callers
 * use the shared instance. Its mode guard is zero on the normal path.
 */
public class Project2 {
  private final String defaultHostUrl;

  public Project2(String defaultHostUrl) {
    this.defaultHostUrl = defaultHostUrl;
  }

  public static Project2 buildFor(String productName, long key) {
    return null;
  }

  public static int mode() {
    return 0;
  }

  public String getDefaultHostUrl(long key) {
    return defaultHostUrl;
  }
}
