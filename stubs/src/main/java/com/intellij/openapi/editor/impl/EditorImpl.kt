// Stand-in for the IDE host: com.intellij.openapi.editor.impl, plain, called members only.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import javax.swing.JComponent

/** An editor of the host. */
open class EditorImpl(project: Project?) : Editor(project)

/** The component that an editor draws its text on. */
open class EditorComponentImpl(val editor: EditorImpl) : JComponent()
