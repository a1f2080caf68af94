// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.ui.EditorTextField;

/** Chooses the default JRE from the selected module and class. */
public class DefaultJreSelector {
  private final ModuleClasspathCombo moduleCombo;
  private final EditorTextField classField;

  private DefaultJreSelector(ModuleClasspathCombo moduleCombo, EditorTextField classField) {
    this.moduleCombo = moduleCombo;
    this.classField = classField;
  }

  public static DefaultJreSelector fromSourceRootsDependencies(ModuleClasspathCombo moduleCombo, EditorTextField classField) {
    return new DefaultJreSelector(moduleCombo, classField);
  }
}
