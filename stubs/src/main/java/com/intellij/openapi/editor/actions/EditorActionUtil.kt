// Stand-in for the IDE host: com.intellij.openapi.editor.actions, plain, called members only.
package com.intellij.openapi.editor.actions

object EditorActionUtil {
  /** The group of typing commands. */
  @JvmField
  val EDIT_COMMAND_GROUP: Any = Any()

  /** The group of deleting commands. */
  @JvmField
  val DELETE_COMMAND_GROUP: Any = Any()
}
