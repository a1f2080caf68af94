// Stand-in for the IDE host: com.intellij.openapi.ui, plain, called members only.
package com.intellij.openapi.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;

public class LabeledComponent<C extends JComponent> extends JPanel {
  private final C component;

  private LabeledComponent(C component, String text, String labelLocation) {
    super(new BorderLayout());
    this.component = component;
    add(new JLabel(text), labelLocation);
    add(component, BorderLayout.CENTER);
  }

  public static <C extends JComponent> LabeledComponent<C> create(C component, String text, String labelLocation) {
    return new LabeledComponent<>(component, text, labelLocation);
  }

  public C getComponent() {
    return component;
  }
}
