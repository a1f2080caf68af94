// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;

public class RawCommandLineEditor extends JPanel {
  /**
   * A plain text field here, where the host uses an expandable field.
   */
  private final JTextField editorField = new JTextField();

  public RawCommandLineEditor() {
    super(new BorderLayout());
    add(editorField, BorderLayout.CENTER);
  }

  public JTextField getEditorField() {
    return editorField;
  }

  public String getText() {
    return editorField.getText();
  }

  public void setText(String text) {
    editorField.setText(text);
  }
}
