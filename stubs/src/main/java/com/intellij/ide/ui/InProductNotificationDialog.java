// Stand-in for the IDE host: com.intellij.ide.ui, plain, called members only.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

/** An in-product notification dialog; the host has them switched off and draws none. */
public class InProductNotificationDialog {
  public InProductNotificationDialog(Project project, int kind, long time) {
  }

  public static boolean enabled() {
    return false;
  }

  public void show() {
  }

  public void handleAction() {
  }
}
