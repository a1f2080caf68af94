// Stand-in for the IDE host: com.intellij.openapi.editor, plain, called members only.
package com.intellij.openapi.editor

/** Where an editor's caret is. */
class CaretModel {
  var offset: Int = 0
}
