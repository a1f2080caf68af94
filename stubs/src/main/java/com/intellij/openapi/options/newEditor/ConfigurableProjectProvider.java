// Stand-in for the IDE host: com.intellij.openapi.options.newEditor, plain, called members only.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.project.Project;

/** A page that names its project. */
public interface ConfigurableProjectProvider {
  Project getProject();
}
