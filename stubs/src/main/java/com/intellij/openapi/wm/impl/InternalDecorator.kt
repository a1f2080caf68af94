// Stand-in for the IDE host: com.intellij.openapi.wm.impl, plain, called members only.
package com.intellij.openapi.wm.impl

import javax.swing.JPanel

/** The frame of a tool window. */
abstract class InternalDecorator : JPanel()
