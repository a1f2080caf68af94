// Stand-in for the IDE host: com.intellij.util.system, plain, called members only.
package com.intellij.util.system;

/** The operating system this runs on. */
public enum OS {
  Windows, macOS, Linux, FreeBSD, Other;

  public static final OS CURRENT = detect(System.getProperty("os.name", "").toLowerCase());

  private static OS detect(String name) {
    if (name.startsWith("windows")) return Windows;
    if (name.startsWith("mac")) return macOS;
    if (name.startsWith("linux")) return Linux;
    if (name.startsWith("freebsd")) return FreeBSD;
    return Other;
  }
}
