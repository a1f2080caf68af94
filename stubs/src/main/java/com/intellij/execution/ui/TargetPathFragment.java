// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import javax.swing.JTextField;

/** Where the project sits on a run target; this host runs locally only. */
public class TargetPathFragment<S> extends SettingsEditorFragment<S, JTextField> {
  public TargetPathFragment() {
    super("target.project.path", "Target project path", null, new JTextField(), SettingsEditorFragmentType.EDITOR, (s, c) -> { }, (s, c) -> { },
          s -> false);
  }
}
