/*
 * Checks three thin-client editor behaviours. The single registered text control binding policy
 * answers YES for an editor marked with BIND_TO_BACKEND and UNSURE otherwise. A tab icon holder
 * shows loading only once its composite has waited past the spinner delay set in a system
 * property, and stops when the composite becomes available. The startup activity posts one
 * notification when the configuration has been imported and none otherwise.
 */
package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.BIND_TO_BACKEND
import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ConfigImportHelper
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import com.jetbrains.thinclient.fileEditors.ThinClientTabIconHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class ThinClientEditorsTest {
  @Test
  fun `an editor of a backend document is bound, others are left to the other policies`() {
    val policy = ApplicationManager.getApplication()
      .getExtensionList<FrontendTextControlBindingPolicy>("com.intellij.frontend.textControlBindingPolicy").single()
    val editor = Editor(Project("p", null))
    assertEquals(ThreeState.UNSURE, policy.shouldBind(editor))
    editor.putUserData(BIND_TO_BACKEND, true)
    assertEquals(ThreeState.YES, policy.shouldBind(editor))
  }

  @Test
  fun `a tab shows the spinner while its editors wait past the delay, and not after they arrive`() = runBlocking {
    // A delay of 20 keeps the slow-tab wait short.
    System.setProperty("thinclient.tab.loading.spinner.delay", "20")
    val slow = EditorComposite()
    val slowTab = ThinClientTabIconHolder(slow, this)
    // Polls every 10 ms, for at most 5 s, until the slow tab starts loading.
    withTimeout(5_000) { while (!slowTab.isLoading) delay(10) }
    slow.setAvailable()
    withTimeout(5_000) { while (slowTab.isLoading) delay(10) }

    val quick = EditorComposite().apply { setAvailable() }
    val quickTab = ThinClientTabIconHolder(quick, this)
    // Waiting 100 ms, well past the delay of 20, shows that a composite that is already available
    // never starts the spinner.
    delay(100)
    assertFalse(quickTab.isLoading)
  }

  @Test
  fun `a project opened after a settings import tells the user of it`() = runBlocking {
    val activity = ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity").extensionList
      .filterIsInstance<ThinClientStartupActivity>().single()
    val project = Project("p", null)
    val shown = mutableListOf<Notification>()
    project.messageBus.connect().subscribe(Notifications.TOPIC, object : Notifications {
      override fun notify(notification: Notification) {
        shown += notification
      }
    })
    activity.execute(project)
    assertEquals(0, shown.size)
    // The import flag is global, so the finally block resets it even if execute throws.
    ConfigImportHelper.isConfigImported = true
    try {
      activity.execute(project)
    }
    finally {
      ConfigImportHelper.isConfigImported = false
    }
    // Only the run with the flag set adds a notification, so the count goes from 0 to 1.
    assertEquals(1, shown.size)
  }
}
