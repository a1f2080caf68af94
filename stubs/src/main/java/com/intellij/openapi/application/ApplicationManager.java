// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static Application application;

  private ApplicationManager() {
  }

  public static synchronized Application getApplication() {
    if (application == null) application = new Application();
    return application;
  }
}
