// Stand-in for the IDE host: com.intellij.openapi.util.text, plain, called members only.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {
  private StringUtil() {
  }

  /** The part after the last dot. */
  public static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }

  public static String getShortName(String fqName) {
    return fqName.substring(fqName.lastIndexOf('.') + 1);
  }

  /** The non-empty pieces between the separators. */
  public static List<String> split(String s, String separator) {
    List<String> result = new ArrayList<>();
    int start = 0;
    while (start <= s.length()) {
      int end = s.indexOf(separator, start);
      if (end < 0) end = s.length();
      if (end > start) result.add(s.substring(start, end));
      start = end + separator.length();
    }
    return result;
  }
}
