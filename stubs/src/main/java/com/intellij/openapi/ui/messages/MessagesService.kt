// Stand-in for the IDE host: com.intellij.openapi.ui.messages, plain, called members only.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.Icon

/** Message boxes. This host draws none: each stays the dialog in focus until it is answered. */
class MessagesService {
  class MessageDialog(val title: String, val message: String, val options: List<String>) : DialogWrapper()

  fun showMessageDialog(project: Project?, message: String, title: String, options: Array<String>, icon: Icon?, doNotAskOption: Any?) {
    MessageDialog(title, message, options.toList()).show()
  }

  companion object {
    @JvmStatic
    fun getInstance(): MessagesService = service()
  }
}
