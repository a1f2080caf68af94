// Stand-in for the IDE host: com.intellij.openapi.options, plain, called members only.
package com.intellij.openapi.options;

import java.awt.Component;
import javax.swing.JComponent;

/** A page of the Settings dialog. */
public interface Configurable {
  JComponent createComponent();

  boolean isModified();

  void apply();

  default void reset() {
  }

  default void disposeUIResources() {
  }

  String getDisplayName();

  /** A page with a component above it, shown in the dialog's header. */
  interface TopComponentProvider {
    default boolean isAvailable() {
      return true;
    }

    Component getCenterComponent(TopComponentController controller);
  }

  /** The dialog's header as a page's top component drives it. */
  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }

  /** A page that is of the project or of the application, as it says. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  interface NoScroll {
  }

  interface NoMargin {
  }

  /** A page that may stand for a page class of another name. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}
