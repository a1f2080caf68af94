// Stand-in for the IDE host: com.intellij.openapi.application.impl, plain, called members only.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.util.BuildNumber;
import java.util.Calendar;

/** The build's information: a release build, not an early-access one, built when this class loaded. */
public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();
  private final Calendar buildTime = Calendar.getInstance();

  private ApplicationInfoImpl() {
  }

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  @Override
  public boolean isEAP() {
    return false;
  }

  @Override
  public Calendar getMajorReleaseBuildDate() {
    return buildTime;
  }

  public Calendar getBuildTime() {
    return buildTime;
  }

  /** This host has no subscription tips to show. */
  @Override
  public boolean areSubscriptionTipsAvailable() {
    return false;
  }

  @Override
  public String getSubscriptionFormId() {
    return null;
  }

  public String getFullApplicationName() {
    return ApplicationNamesInfo.getInstance().getFullProductName() + " " + getVersionName();
  }

  public String getVersionName() {
    return BuildNumber.CURRENT.asStringWithoutProductCodeAndSnapshot();
  }

  public BuildNumber getBuild() {
    return BuildNumber.CURRENT;
  }
}
