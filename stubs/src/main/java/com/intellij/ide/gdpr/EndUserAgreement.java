// Stand-in for the IDE host: com.intellij.ide.gdpr, plain, called members only.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The user agreement: its text per user as last updated; no version was accepted on this host. */
public final class EndUserAgreement {
  private static final Map<String, String> CONTENT = new ConcurrentHashMap<>();

  private EndUserAgreement() {
  }

  public static Version getAcceptedVersion(String userName) {
    return Version.UNKNOWN;
  }

  public static void updateContent(String userName, String content) {
    CONTENT.put(userName, content);
  }
}
