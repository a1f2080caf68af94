// Stand-in for the IDE host: com.intellij.openapi.options, plain, called members only.
package com.intellij.openapi.options;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

/** Edits settings of type S: reset shows their values, apply writes the edited ones back. */
public abstract class SettingsEditor<S> implements Disposable {
  public abstract void resetFrom(S settings);

  public abstract void applyTo(S settings) throws ConfigurationException;

  public abstract JComponent getComponent();

  @Override
  public void dispose() {
  }
}
