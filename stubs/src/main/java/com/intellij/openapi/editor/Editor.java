// Stand-in for the IDE host: com.intellij.openapi.editor, plain, called members only.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class Editor extends UserDataHolderBase {
  private final Project project;
  private final JComponent contentComponent = new JPanel();

  public Editor(Project project) {
    this.project = project;
  }

  public JComponent getContentComponent() {
    return contentComponent;
  }
}
