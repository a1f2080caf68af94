// Stand-in for the IDE host: com.intellij.openapi.ui, plain, called members only.
package com.intellij.openapi.ui

/** Message boxes. This host draws none: each stays the dialog in focus until it is answered. */
object Messages {
  class MessageDialog(val title: String, val message: String) : DialogWrapper()

  @JvmStatic
  fun showErrorDialog(message: String, title: String) {
    MessageDialog(title, message).show()
  }

  @JvmStatic
  fun showInfoMessage(message: String, title: String) {
    MessageDialog(title, message).show()
  }
}
