// Stand-in for the IDE host: com.intellij.idea, plain, called members only.
package com.intellij.idea;

/** How the program runs; a remote-development host is started with the system property idea.remote.dev.host. */
public final class AppMode {
  private AppMode() {
  }

  public static boolean isRemoteDevHost() {
    return Boolean.getBoolean("idea.remote.dev.host");
  }
}
