// Stand-in for the IDE host: com.intellij.openapi.editor.ex, plain, called members only.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.Editor
import javax.swing.JComponent

/** The gutter of an editor. */
open class EditorGutterComponentEx(val editor: Editor) : JComponent()
