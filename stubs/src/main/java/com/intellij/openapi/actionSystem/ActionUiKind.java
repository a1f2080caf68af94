// Stand-in for the IDE host: com.intellij.openapi.actionSystem, plain, called members only.
package com.intellij.openapi.actionSystem;

/** Where an action is shown; NONE when it is run without a UI. */
public interface ActionUiKind {
  ActionUiKind NONE = new ActionUiKind() {
  };
  ActionUiKind TOOLBAR = new ActionUiKind() {
  };
}
