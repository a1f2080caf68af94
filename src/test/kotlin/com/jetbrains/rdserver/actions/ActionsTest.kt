/*
 * Drives the actions protocol that a remote guest uses. Each test instance creates a remote
 * project session and registers two actions and a nested group with ActionManager. The first test
 * calls asyncActionsModel for updates, group children, expansion, rearrangement and components.
 * The second listens on registerActions for the initial registry push and for a resend after a
 * presentation change. The third resolves action timestamps to the session's project and to a
 * status bar bound to an editor. After each test, end terminates the shared lifetime.
 */
package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.timestamps.BackendMockStatusBar
import com.jetbrains.rdserver.actions.timestamps.ProjectTimestamp
import com.jetbrains.rdserver.actions.timestamps.StatusBarTimestamp
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class ActionsTest {
  /**
   * Owns the session and every advise made in the tests. Terminating it in end disposes the
   * project session through the termination hook set up by remoteProjectSession.
   */
  private val lifetime = LifetimeDefinition()
  private val session = remoteProjectSession(lifetime)

  /**
   * A test action whose update only sets enabled from the constructor flag. actionPerformed does
   * nothing, since only presentations are checked.
   */
  private class Named(text: String, private val enabled: Boolean = true) : AnAction(text) {
    override fun update(e: AnActionEvent) {
      e.presentation.isEnabled = enabled
    }

    override fun actionPerformed(e: AnActionEvent) {}
  }

  private val copy = Named("Copy")
  private val paste = Named("Paste", enabled = false)
  /**
   * Edit holds Copy directly and Paste only inside Nested. Nested is never registered, so the
   * tests read its id from the responses.
   */
  private val edit = DefaultActionGroup("Edit", listOf(copy, DefaultActionGroup("Nested", listOf(paste))))

  init {
    // Only Copy and Edit get ids. Paste and Nested are reached only through Edit.
    ActionManager.getInstance().registerAction("test.Copy", copy)
    ActionManager.getInstance().registerAction("test.Edit", edit)
  }

  @AfterEach
  fun end() {
    lifetime.terminate()
  }

  @Test
  fun `a client's update, expand and rearrange requests give presentations, children and inline actions`() = runBlocking<Unit> {
    session.appSession.loadServices()
    val model = session.appSession.protocol.asyncActionsModel
    // Attaching Paste as an inline action of Copy is what the expandGroup check below expects to
    // see as Copy in inlineActions.
    copy.templatePresentation.putClientProperty(ActionUtil.INLINE_ACTIONS, listOf(paste))

    // getChildren gives Edit's direct children: Copy under its registered id, then Nested, flagged
    // as a group.
    val children = withTimeout(5000) { model.getChildren.startSuspending(AsyncActionUpdateRequest("test.Edit", "menu")) }
    assertEquals(listOf("test.Copy", true), listOf(children[0].id, children[1].isGroup))
    assertEquals("Copy", model.updateAction.startSuspending(AsyncActionUpdateRequest("test.Copy", "menu")).text)

    // expandGroup lists Edit and Nested as children. Its presentations also cover Paste, which its
    // update leaves disabled.
    val expanded = model.expandGroup.startSuspending(AsyncActionUpdateRequest("test.Edit", "menu"))
    val nestedId = children[1].id
    assertEquals(listOf("test.Edit", nestedId), expanded.children.map { it.id })
    assertEquals(false, expanded.presentations.single { it.presentation.text == "Paste" }.presentation.isEnabled)
    assertEquals(listOf("test.Copy"), expanded.inlineActions.map { it.id })

    // Rearranging for the toolbar place keeps Nested, with Paste as its single child.
    val rearranged = model.rearrangeActions.startSuspending(AsyncActionRearrangeRequest(listOf("test.Edit"), "toolbar"))
    assertTrue(rearranged.children.any { it.id == nestedId && it.children.single().presentation.text == "Paste" })
    // For the toolbar place, Copy's component comes back as a label holding the action text.
    assertEquals("Copy", model.getComponent.startSuspending(com.jetbrains.rd.ide.model.ActionComponentRequest("test.Copy", "toolbar")).let {
      (it as com.jetbrains.ide.model.uiautomation.BeLabel).text.value
    })
  }

  @Test
  fun `the client is sent the action registry, and an action again when its presentation changes`() = runBlocking<Unit> {
    // Each registerActions push is kept as one list. The first push is the full registry, and
    // later pushes are searched for Copy's resend.
    val sent = ArrayList<List<ActionRegistrationModel>>()
    // Advised before loadServices, so the initial push cannot be missed.
    session.appSession.protocol.asyncActionsModel.registerActions.advise(lifetime) { sent += it }
    session.appSession.loadServices()
    waitFor { sent.firstOrNull() }
    // Edit's children are Copy by id, then Nested by a generated id. The generated id is read back
    // from the same list, so only its position is checked.
    assertTrue(sent.first().any { it.id == "test.Edit" && it.children == listOf("test.Copy", it.children!![1]) })

    // invokeAndWait makes the change on the Swing thread and returns only once it is made. The
    // resend is then looked for in pushes after the first.
    SwingUtilities.invokeAndWait { copy.templatePresentation.text = "Copy All" }
    assertEquals("Copy All", waitFor { sent.drop(1).flatten().firstOrNull { it.id == "test.Copy" } }.presentation.text)
  }

  @Test
  fun `timestamps give the project and the status bar that a client's action was invoked in`() {
    ClientSessionsManager.getProjectSession(session.project, ClientId.localId)
    // A project timestamp is keyed by the project name and resolves back to the same Project
    // instance.
    assertSame(session.project, ProjectTimestamp(RdProjectId(session.project.name)).getData())

    val editor = object : TextEditor {
      override val editor = Editor(session.project)
    }
    // Binding the editor gives the id that the status bar timestamp resolves. The mock status bar
    // must report that same editor as current.
    val id = BackendFileEditorHost.getInstance(session).bind(editor)
    val statusBar = StatusBarTimestamp(session, id).getData() as BackendMockStatusBar
    assertSame(editor, statusBar.currentEditor)
    assertEquals(PlatformDataKeys.STATUS_BAR.name, StatusBarTimestamp.NAME.name)
    // A timestamp set becomes a model with one entry per timestamp, equal to that timestamp's own
    // model.
    assertEquals(ProjectTimestamp(RdProjectId(session.project.name)).model, ActionTimestampSet(listOf(ProjectTimestamp(RdProjectId(session.project.name)))).toModel().timestamps.single())
  }
}
