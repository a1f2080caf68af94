// Stand-in for the IDE host: com.intellij.toolWindow, plain, called members only.
package com.intellij.toolWindow

import com.intellij.openapi.wm.impl.InternalDecorator
import javax.swing.JComponent

/** A tool window's frame, with a header component over its contents. */
class InternalDecoratorImpl : InternalDecorator() {
  var headerComponent: JComponent? = null
}
