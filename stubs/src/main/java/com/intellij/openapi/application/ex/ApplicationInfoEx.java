// Stand-in for the IDE host: com.intellij.openapi.application.ex, plain, called members only.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;
import java.util.Calendar;

/** The build's information. */
public abstract class ApplicationInfoEx extends ApplicationInfo {
  public abstract Calendar getMajorReleaseBuildDate();

  public abstract boolean isEAP();

  public abstract boolean areSubscriptionTipsAvailable();

  public abstract String getSubscriptionFormId();
}
