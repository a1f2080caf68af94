// Stand-in for the IDE host: com.intellij.openapi.application.ex, plain, called members only.
package com.intellij.openapi.application.ex;

import java.util.Calendar;

/** The build's information. */
public abstract class ApplicationInfoEx {
  public abstract Calendar getMajorReleaseBuildDate();

  public abstract boolean isEAP();
}
