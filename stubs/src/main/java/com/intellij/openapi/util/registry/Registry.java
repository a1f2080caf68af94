// Stand-in for the IDE host: com.intellij.openapi.util.registry, plain, called members only.
package com.intellij.openapi.util.registry;

/** Registry flags, read from the system properties of the same keys; unset flags are off and unset numbers take the caller's default. */
public final class Registry {
  private Registry() {
  }

  public static boolean is(String key) {
    return Boolean.getBoolean(key);
  }

  public static boolean is(String key, boolean defaultValue) {
    String value = key.isEmpty() ? null : System.getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public static RegistryValue get(String key) {
    return new RegistryValue(key);
  }

  public static String stringValue(String key) {
    return key.isEmpty() ? "" : System.getProperty(key, "");
  }

  public static int intValue(String key, int defaultValue) {
    return Integer.getInteger(key, defaultValue);
  }
}
