package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyProvider
import com.intellij.ide.IdeView
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path

class BackendProjectViewDataProviderTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun end() {
    lifetime.terminate()
  }

  /** The data of the client's selection of [names] in its project view. */
  private fun provide(session: ClientProjectSession, vararg names: String): Map<String, Any?> = runBlocking {
    BackendProjectViewPaneBinding.getInstance(session)
    val model = session.protocolModel.projectViewModel
    val ids = names.map { name -> waitFor { model.nodes.values.firstOrNull { it.name == name } }.id }
    provide(session, BackendProjectViewSelection(ids).also { assertEquals(names.size, it.getNodes(session).size) })
  }

  private fun provide(session: ClientProjectSession, selection: BackendProjectViewSelection): Map<String, Any?> {
    val provided = HashMap<String, () -> Any?>()
    val sink = object : DataSink {
      override fun <T> set(key: DataKey<T>, data: T?) = lazy(key) { data }
      // the first data given for a key stands, as in the program's own action data
      override fun <T> lazy(key: DataKey<T>, data: () -> T?) {
        provided.putIfAbsent(key.name, data)
      }
      override fun <T> lazyNull(key: DataKey<T>) = lazy(key) { null }
    }
    BackendProjectViewDataProvider().dataSnapshot(sink, object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T> get(key: DataKey<T>): T? = when (key) {
        BackendDataKeys.PROJECT_SESSION -> session
        BackendDataKeys.PROJECT_VIEW_SELECTION -> selection
        else -> null
      } as T?
    })
    return provided.mapValues { it.value() }
  }

  @Test
  fun `a controller's selected file gives its view, file and providers, and copy and paste puts it into another folder`() {
    val session = remoteProjectSession(lifetime, ClientType.CONTROLLER)
    val root = Files.createDirectories(Path.of(session.project.basePath!!))
    val file = VirtualFile(Files.writeString(root.resolve("a.txt"), "a"))
    val target = PsiDirectory(session.project, VirtualFile(Files.createDirectories(root.resolve("b"))))
    val data = provide(session, "a.txt")

    assertEquals(file, data[CommonDataKeys.VIRTUAL_FILE.name])
    assertEquals(listOf(VirtualFile(root)), (data[LangDataKeys.IDE_VIEW.name] as IdeView).directories.map { it.virtualFile })
    (data[PlatformDataKeys.COPY_PROVIDER.name] as CopyProvider).performCopy(DataContext.EMPTY_CONTEXT)
    (data[PlatformDataKeys.PASTE_PROVIDER.name] as PasteProvider).performPaste { if (it == LangDataKeys.PASTE_TARGET_PSI_ELEMENT.name) target else null }
    assertEquals("a", Files.readString(root.resolve("b/a.txt")))
  }

  @Test
  fun `a guest gets no providers that change files`() {
    val session = remoteProjectSession(lifetime, ClientType.GUEST)
    val root = Files.createDirectories(Path.of(session.project.basePath!!))
    val data = provide(session, root.fileName.toString())
    assertNull(data[PlatformDataKeys.COPY_PROVIDER.name])
    assertNull(data[PlatformDataKeys.DELETE_ELEMENT_PROVIDER.name])
    assertEquals(VirtualFile(root), data[CommonDataKeys.VIRTUAL_FILE.name])
  }

  @Test
  fun `a selected module folder gives its module as the module context`() {
    val session = remoteProjectSession(lifetime, ClientType.CONTROLLER)
    val root = Files.createDirectories(Path.of(session.project.basePath!!))
    val module = Module("demo", session.project).also { ModuleRootManager.getInstance(it).contentRoots.add(VirtualFile(root)) }
    assertEquals(module, provide(session, root.fileName.toString())[LangDataKeys.MODULE_CONTEXT.name])
  }
}
