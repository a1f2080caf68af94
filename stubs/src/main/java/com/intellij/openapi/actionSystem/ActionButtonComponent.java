// Stand-in for the IDE host: com.intellij.openapi.actionSystem, plain, called members only.
package com.intellij.openapi.actionSystem;

/** A toolbar button: how it is drawn follows its pop state. */
public interface ActionButtonComponent {
  int NORMAL = 0;
  int POPPED = 1;
  int PUSHED = -1;
  int SELECTED = 2;

  int getPopState();
}
