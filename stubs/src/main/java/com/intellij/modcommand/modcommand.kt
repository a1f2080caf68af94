// Stand-in for the IDE host: com.intellij.modcommand, plain, called members only.
package com.intellij.modcommand

import com.intellij.psi.PsiElement

/** An action that changes source elements through an updater. */
interface ModCommandAction {
  val familyName: String

  fun perform(updater: ModPsiUpdater)
}

/** Carries out a change; holds where the caret goes afterwards. */
class ModPsiUpdater {
  var caretElement: PsiElement? = null
    private set

  fun moveCaretTo(element: PsiElement) {
    caretElement = element
  }
}

/** Where a command is performed: the project and the file. */
class ActionContext(val project: com.intellij.openapi.project.Project, val file: com.intellij.psi.PsiFile?)

/** A change that an action describes before it is made. */
sealed interface ModCommand {
  companion object {
    /** A command that shows [message] as an error. */
    @JvmStatic
    fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
  }
}

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}

class ModUpdateFileText(val file: com.intellij.openapi.vfs.VirtualFile, val oldText: String, val newText: String) : ModCommand

/** Changes the application's options; the host changes nothing here. */
class ModUpdateSystemOptions(val options: List<String>) : ModCommand

object ModNothing : ModCommand
class ModChooseAction(val title: String) : ModCommand
class ModCopyToClipboard(val content: String) : ModCommand
class ModOpenUrl(val url: String) : ModCommand
class ModCreateFile(val file: com.intellij.openapi.vfs.VirtualFile) : ModCommand
class ModDeleteFile(val file: com.intellij.openapi.vfs.VirtualFile) : ModCommand
class ModMoveFile(val file: com.intellij.openapi.vfs.VirtualFile) : ModCommand
class ModHighlight(val file: com.intellij.openapi.vfs.VirtualFile) : ModCommand
class ModNavigate(val file: com.intellij.openapi.vfs.VirtualFile, val caret: Int) : ModCommand
class ModStartRename(val file: com.intellij.openapi.vfs.VirtualFile) : ModCommand
class ModStartTemplate(val file: com.intellij.openapi.vfs.VirtualFile) : ModCommand
class ModUpdateReferences(val file: com.intellij.openapi.vfs.VirtualFile) : ModCommand
class ModShowConflicts(val conflicts: List<String>) : ModCommand
class ModEditOptions(val title: String) : ModCommand

/** Carries out commands, showing what they ask the user, or in a batch where nothing is asked. */
interface ModCommandExecutor {
  fun executeInteractively(context: ActionContext, command: ModCommand, editor: com.intellij.openapi.editor.Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  /** How a batch ended: [message] tells why it did not succeed. */
  class BatchExecutionResult(val message: String?)
}
