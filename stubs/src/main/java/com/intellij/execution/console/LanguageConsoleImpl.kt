// Stand-in for the IDE host: com.intellij.execution.console, plain, called members only.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor

/** A console with an editor to type input in. */
open class LanguageConsoleImpl(editor: Editor?, val consoleEditor: Editor) : ConsoleViewImpl(editor)
