package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The file editors of one guest: it opens a file with the editors of the providers that accept it, shows them on the
 * guest's client, closes a tab that got no editor, and tells the project's [GuestFileEditorManagerListener]s.
 */
class GuestFileEditorManager(private val session: ClientProjectSession) : FileEditorManagerEx(), Disposable {
  private val serviceLifetime = LifetimeDefinition()
  private val composites = ConcurrentHashMap<VirtualFile, EditorComposite>()
  private val project: Project
    get() = session.project

  override val openFiles: Array<VirtualFile>
    get() = composites.keys.toTypedArray()

  /** Opens [file] for the guest, as the host's navigation does, and gives its editors. */
  override fun openFile(file: VirtualFile, focusEditor: Boolean): Array<FileEditor> =
    runBlocking { openFileAsync(file, FileEditorOpenOptions(requestFocus = focusEditor), isRequestedFromFrontend = false) }.allEditors.toTypedArray()

  override fun dispose() {
    serviceLifetime.terminate()
  }

  /** Opens [file] for the guest; the editors' ids on the client are in the composite's order. */
  suspend fun openFileAsync(file: VirtualFile, options: FileEditorOpenOptions, isRequestedFromFrontend: Boolean): FileEditorComposite =
    coroutineScope {
      val publisher = async(block = GuestFileEditorManagerOpenFileAsyncPublisherDeferredClosure(project))
      val providers = FileEditorProvider.EP_FILE_EDITOR_PROVIDER.extensionList.filter { it.accept(project, file) }
      val shared = FileEditorManagerEx.getInstanceEx(project)
      val composite = withContext(Dispatchers.EDT) {
        GuestFileEditorManagerOpenFileAsyncCompositeClosure(this@GuestFileEditorManager, file, options, publisher.await(), project, shared,
                                                           providers, isRequestedFromFrontend).invoke(this)
      }
      postProcess(composite)
      composite
    }

  suspend fun openImpl(file: VirtualFile, @Suppress("UNUSED_PARAMETER") options: FileEditorOpenOptions, publisher: GuestFileEditorManagerListener,
                       project: Project, @Suppress("UNUSED_PARAMETER") sharedFileEditorManager: FileEditorManagerEx,
                       providers: List<FileEditorProvider>, @Suppress("UNUSED_PARAMETER") isRequestedFromFrontend: Boolean): FileEditorComposite {
    composites[file]?.let { return it }
    val composite = EditorComposite(file, providers.map { it.createEditor(project, file) }, providers)
    composites[file] = composite
    registerCompositeAsync(composite)
    publisher.fileOpened(this, file, composite)
    return composite
  }

  /** The client's ids of the composite's editors. */
  fun getEditorIds(composite: FileEditorComposite): List<RdFileEditorId> = editorIds[composite].orEmpty()

  private val editorIds = ConcurrentHashMap<FileEditorComposite, List<RdFileEditorId>>()

  private suspend fun registerCompositeAsync(composite: EditorComposite) {
    val file = GuestFileEditorManagerRegisterCompositeAsyncModelClosure2(composite.file).invoke()
    val host = BackendFileEditorHost.getInstance(session)
    editorIds[composite] = composite.allEditors.map { editor: FileEditor -> host.bind(editor) }
    composites[file]?.setAvailable()
  }

  private fun postProcess(composite: FileEditorComposite) {
    if (composite.allEditors.isEmpty()) {
      serviceLifetime.coroutineScope.launch(block = GuestFileEditorManagerPostProcessClosure2(this, composite))
    }
    else scheduleCloseIfEmpty(composite as EditorComposite)
  }

  private fun scheduleCloseIfEmpty(composite: EditorComposite) {
    serviceLifetime.coroutineScope.launch(block = GuestFileEditorManagerScheduleCloseIfEmptyClosure1x1(composite, this))
  }

  fun closeFile(file: VirtualFile, @Suppress("UNUSED_PARAMETER") closeAllCopies: Boolean) {
    val composite = composites.remove(file) ?: return
    editorIds.remove(composite)
    project.messageBus.syncPublisher(GuestFileEditorManagerListener.TOPIC).fileClosed(this, file)
  }

  companion object {
    fun getInstance(session: ClientProjectSession): GuestFileEditorManager = session.getService(FileEditorManager::class.java) as GuestFileEditorManager
  }
}

/** Told when a guest's file editor manager opens or closes a file. */
interface GuestFileEditorManagerListener {
  fun fileOpened(manager: GuestFileEditorManager, file: VirtualFile, composite: FileEditorComposite)

  fun fileClosed(manager: GuestFileEditorManager, file: VirtualFile)

  companion object {
    @JvmField
    val TOPIC: Topic<GuestFileEditorManagerListener> = Topic("guest file editors", GuestFileEditorManagerListener::class.java)
  }
}
