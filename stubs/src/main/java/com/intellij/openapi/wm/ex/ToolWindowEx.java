// Stand-in for the IDE host: com.intellij.openapi.wm.ex, plain, called members only.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowType;
import com.intellij.openapi.wm.impl.InternalDecorator;

import javax.swing.Icon;

public interface ToolWindowEx extends ToolWindow {
  InternalDecorator getDecorator();

  default ToolWindowDecoration getDecoration() { return new ToolWindowDecoration(getIcon(), null); }

  default ToolWindowType getInternalType() { return getType(); }

  /** The icon and the extra gear actions of a tool window. */
  final class ToolWindowDecoration {
    public final Icon icon;
    public final ActionGroup actionGroup;

    public ToolWindowDecoration(Icon icon, ActionGroup actionGroup) {
      this.icon = icon;
      this.actionGroup = actionGroup;
    }
  }
}
