// Stand-in for the IDE host: com.intellij.openapi.application.impl, plain, called members only.
package com.intellij.openapi.application.impl;

/** The build's information: a release build, not an early-access one. */
public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  private ApplicationInfoImpl() {
  }

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  public boolean isEAP() {
    return false;
  }
}
