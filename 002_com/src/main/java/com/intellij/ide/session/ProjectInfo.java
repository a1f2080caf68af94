package com.intellij.ide.session;

/** The project view of a licence session. */
public class ProjectInfo extends Project2 {
  public ProjectInfo(String defaultHostUrl) {
    super(defaultHostUrl);
  }
}
