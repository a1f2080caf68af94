// Stand-in for the IDE host: com.intellij.openapi.editor.impl, plain, called members only.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.SelectionModel
import com.intellij.openapi.project.Project
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JScrollPane

/** An editor of the host: its content in a scroll pane; its painting can be suppressed. */
open class EditorImpl(project: Project?) : Editor(project) {
  private val selectionModel = SelectionModel()

  val scrollPane: JScrollPane = JScrollPane(contentComponent)

  val component: JComponent
    get() = scrollPane

  var editorKind: EditorKind = EditorKind.MAIN_EDITOR

  private var paintingSuppressed = false

  fun getSelectionModel(): SelectionModel = selectionModel

  fun suppressPainting(suppress: Boolean) {
    paintingSuppressed = suppress
  }

  /** The text position at a point of the content, by the line height and char width of its font. */
  fun xyToLogicalPosition(point: Point): LogicalPosition {
    val metrics = contentComponent.getFontMetrics(contentComponent.font)
    return LogicalPosition(point.y / metrics.height, point.x / metrics.charWidth('m'))
  }
}

/** The component that an editor draws its text on. */
open class EditorComponentImpl(val editor: EditorImpl) : JComponent()
