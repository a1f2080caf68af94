// Stand-in for the IDE host: com.intellij.diagnostic.logging, plain, called members only.
package com.intellij.diagnostic.logging;

import com.intellij.execution.ui.SettingsEditorFragment;
import com.intellij.execution.ui.SettingsEditorFragmentType;

import javax.swing.JPanel;

/** The logs settings of a configuration; this host keeps no logs settings. */
public class LogsGroupFragment<S> extends SettingsEditorFragment<S, JPanel> {
  public LogsGroupFragment() {
    super("logs", "Logs", "Logs", new JPanel(), SettingsEditorFragmentType.EDITOR, (s, c) -> { }, (s, c) -> { }, s -> false);
  }
}
