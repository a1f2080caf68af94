// Stand-in for the IDE host: com.intellij.execution.configurations, plain, called members only.
package com.intellij.execution.configurations;

import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.util.ThrowableRunnable;

import javax.swing.JComponent;

public class RuntimeConfigurationException extends ConfigurationException {
  public RuntimeConfigurationException(String message) {
    super(message);
  }

  /** Runs the check: its failure message for the component, or an empty message when it passes. */
  public static ValidationInfo validate(JComponent component, ThrowableRunnable<? extends RuntimeConfigurationException> runnable) {
    try {
      runnable.run();
      return new ValidationInfo("", component);
    }
    catch (RuntimeConfigurationException e) {
      return new ValidationInfo(e.getMessage(), component);
    }
  }
}
