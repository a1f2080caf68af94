// Stand-in for the IDE host: com.intellij.openapi.ui, plain, called members only.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Wraps a component and shows a loading text over it while loading. */
public class LoadingDecorator {
  private final JPanel panel = new JPanel(new BorderLayout());
  private final JLabel loadingLabel = new JLabel();
  private boolean loading;

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    panel.add(content, BorderLayout.CENTER);
    panel.add(loadingLabel, BorderLayout.NORTH);
    loadingLabel.setVisible(false);
  }

  public JComponent getComponent() {
    return panel;
  }

  public void setLoadingText(String text) {
    loadingLabel.setText(text);
  }

  public void startLoading(boolean takeSnapshot) {
    loading = true;
    loadingLabel.setVisible(true);
  }

  public void stopLoading() {
    loading = false;
    loadingLabel.setVisible(false);
  }
}
