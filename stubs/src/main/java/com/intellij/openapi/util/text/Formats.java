// Stand-in for the IDE host: com.intellij.openapi.util.text, plain, called members only.
package com.intellij.openapi.util.text;

import java.time.Duration;

public final class Formats {
  private Formats() {
  }

  public static String formatDuration(Duration duration) {
    return duration.toMillis() + " ms";
  }
}
