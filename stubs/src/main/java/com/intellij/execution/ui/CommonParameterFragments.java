// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.execution.configurations.CommonProgramRunConfigurationParameters;
import com.intellij.openapi.project.Project;
import com.intellij.ui.RawCommandLineEditor;

import javax.swing.JComponent;
import javax.swing.JTextField;
import java.awt.Font;

public class CommonParameterFragments<S extends CommonProgramRunConfigurationParameters> {
  private final Project project;

  public CommonParameterFragments(Project project) {
    this.project = project;
  }

  public SettingsEditorFragment<S, RawCommandLineEditor> programArguments() {
    return new SettingsEditorFragment<>("commandLineParameters", "Program arguments", null, new RawCommandLineEditor(),
                                        SettingsEditorFragmentType.COMMAND_LINE,
                                        (s, c) -> c.setText(s.getProgramParameters()), (s, c) -> s.setProgramParameters(c.getText()), s -> true);
  }

  /** Redirection of the input from a file; this host keeps no redirection settings. */
  public SettingsEditorFragment<S, JTextField> createRedirectFragment() {
    // Nothing is read or written and the fragment starts hidden; the IDE's fragment binds the
    // input file and its on-off setting.
    return new SettingsEditorFragment<>("redirectInput", "Redirect input", "Operating System", new JTextField(), SettingsEditorFragmentType.EDITOR,
                                        (s, c) -> { }, (s, c) -> { }, s -> false);
  }

  public static void setMonospaced(JComponent component) {
    component.setFont(new Font(Font.MONOSPACED, Font.PLAIN, component.getFont() == null ? 12 : component.getFont().getSize()));
  }
}
