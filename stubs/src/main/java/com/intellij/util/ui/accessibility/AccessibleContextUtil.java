// Stand-in for the IDE host: com.intellij.util.ui.accessibility, plain, called members only.
package com.intellij.util.ui.accessibility;

/** Accessible names. */
public final class AccessibleContextUtil {
  private AccessibleContextUtil() {
  }

  /** The non-empty texts joined by the separator. */
  public static String combineAccessibleStrings(String first, String separator, String second) {
    if (first == null || first.isEmpty()) return second;
    if (second == null || second.isEmpty()) return first;
    return first + separator + second;
  }
}
