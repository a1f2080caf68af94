// Stand-in for the IDE host: com.intellij.execution.impl, plain, called members only.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import javax.swing.JPanel

/** A console: output shown in an editor. */
open class ConsoleViewImpl(val editor: Editor?) : JPanel()
