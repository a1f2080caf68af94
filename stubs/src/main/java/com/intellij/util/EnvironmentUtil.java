// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util;

/** The process environment. */
public final class EnvironmentUtil {
  private EnvironmentUtil() {
  }

  public static String getValue(String name) {
    return System.getenv(name);
  }
}
