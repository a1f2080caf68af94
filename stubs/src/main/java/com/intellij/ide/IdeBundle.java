// Stand-in for the IDE host: com.intellij.ide, plain, called members only.
package com.intellij.ide;

import java.text.MessageFormat;

/** The host's messages; this host ships none, so a message is its key with the parameters filled in. */
public final class IdeBundle {
  private IdeBundle() {
  }

  public static String message(String key, Object... params) {
    return MessageFormat.format(key, params);
  }
}
