// Stand-in for the IDE host: com.intellij.ide.gdpr, plain, called members only.
package com.intellij.ide.gdpr;

/** The version of an agreement; the unknown version when none was accepted. */
public final class Version {
  public static final Version UNKNOWN = new Version(-1, -1);

  private final int major;
  private final int minor;

  public Version(int major, int minor) {
    this.major = major;
    this.minor = minor;
  }

  public boolean isUnknown() {
    return major < 0;
  }

  @Override
  public String toString() {
    return major + "." + minor;
  }
}
