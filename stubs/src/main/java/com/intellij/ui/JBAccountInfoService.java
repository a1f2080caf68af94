// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

/** The account service of the host; this host has none to reach, so no account data is ever there. */
public interface JBAccountInfoService {
  /** Data of a signed-in account. */
  final class JBAData {
  }
}
