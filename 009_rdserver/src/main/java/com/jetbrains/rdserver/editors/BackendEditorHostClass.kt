package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdCaretItem
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlHostModel
import com.jetbrains.rd.ide.model.textControlHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.requests.getEngine
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import com.intellij.openapi.Disposable

private val TEXT_CONTROL_ID = Key.create<TextControlId>("TEXT_CONTROL_ID")

/** The text control that the editor is shown as on its client. */
fun Editor.getTextControlId(): TextControlId? = getUserData(TEXT_CONTROL_ID)

/** The host's editors that a remote client shows as text controls; it answers the client's requests for their state. */
class BackendEditorHost(private val session: ClientAppSession) : Disposable {
  private val lifetime = LifetimeDefinition()
  private val synchronizers = ConcurrentHashMap<TextControlId, EditorSynchronizer>()
  private val indices = AtomicInteger()

  init {
    MyProtocolListener().extensionCreated(lifetime, session.protocol.textControlHostModel)
  }

  /** Shows [editor] as a text control of the client; gives its id. */
  fun bind(editor: Editor): TextControlId {
    val file = FileDocumentManager.getInstance().getFile(editor.document) ?: throw IllegalArgumentException("The editor's document has no file")
    val id = TextControlId(RdDocumentId(com.jetbrains.rd.ide.model.RdFileId(file.path)), indices.incrementAndGet())
    editor.putUserData(TEXT_CONTROL_ID, id)
    synchronizers[id] = EditorSynchronizer(id, editor)
    return id
  }

  fun tryGetSynchronizer(id: TextControlId): EditorSynchronizer? = synchronizers[id]

  override fun dispose() {
    lifetime.terminate()
  }

  /** Keeps a client's text control in step with its editor. */
  inner class EditorSynchronizer internal constructor(private val id: TextControlId, val editor: Editor) {
    fun sendInitialCaretState() {
      session.getEngine().currentChangeScope.pushChange(RdCaretItem(id, editor.caretModel.offset))
    }
  }

  private inner class MyProtocolListener {
    fun extensionCreated(@Suppress("UNUSED_PARAMETER") lifetime: Lifetime, model: TextControlHostModel) {
      model.getEditorStates.setSuspend(BackendEditorHostMyProtocolListenerExtensionCreatedClosure2(session))
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.getService(BackendEditorHost::class.java)

    /** The text control of the editor on the client of [session], if it shows the editor. */
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      editor.getTextControlId()?.takeIf { getInstance(session).tryGetSynchronizer(it)?.editor === editor }
  }
}
