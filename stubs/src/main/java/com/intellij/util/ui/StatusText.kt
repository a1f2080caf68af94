// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui

/** The text a component shows while it is empty. */
class StatusText {
  var text: String = ""
}

interface ComponentWithEmptyText {
  val emptyText: StatusText
}
