// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Key;

import javax.swing.JPanel;
import java.util.ArrayList;
import java.util.List;

/** The list of tasks to run before a configuration starts. */
public class BeforeRunComponent extends JPanel {
  final List<Key<?>> tasks = new ArrayList<>();

  public BeforeRunComponent(Disposable parentDisposable) {
  }
}
