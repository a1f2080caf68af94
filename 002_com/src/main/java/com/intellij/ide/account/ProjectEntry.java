package com.intellij.ide.account;

/** An entry of a session binding: the project it is for. */
public class ProjectEntry {
  private final ProjectRef project;

  public ProjectEntry(ProjectRef project) {
    this.project = project;
  }

  public ProjectRef getProject(long key) {
    return project;
  }
}
