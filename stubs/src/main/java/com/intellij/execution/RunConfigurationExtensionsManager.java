// Stand-in for the IDE host: com.intellij.execution, plain, called members only.
package com.intellij.execution;

import com.intellij.execution.configuration.RunConfigurationExtensionBase;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.openapi.extensions.ExtensionPointName;

/** The extensions that add to run configurations of one kind. */
public class RunConfigurationExtensionsManager<U extends RunConfigurationBase<?>, T extends RunConfigurationExtensionBase<U>> {
  protected final ExtensionPointName<T> extensionPoint;

  public RunConfigurationExtensionsManager(ExtensionPointName<T> extensionPoint) {
    this.extensionPoint = extensionPoint;
  }
}
