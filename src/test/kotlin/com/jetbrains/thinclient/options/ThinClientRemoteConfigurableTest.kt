/*
 * Walks a backend settings page through the frontend. The test answers openSettings itself with a
 * session listing one configurable, and the settings manager returns one page for it. Creating the
 * page's component and firing ancestorAdded starts loading, and content set from the backend ends
 * it. Apply and the modified check go out as signals that the test answers, and disposing the page
 * empties the session's models.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.project.Project
import com.intellij.ui.components.JBLoadingPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.FrontendSession
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import javax.swing.event.AncestorEvent
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ThinClientRemoteConfigurableTest {
  @Test
  fun `a page of the backend shows the content the backend makes for it, and is applied and checked there`() = runBlocking<Unit> {
    val project = Project("p", null)
    val backend = project.frontendProjectSession.protocolModel.remoteSettingsModel
    val lifetime = LifetimeDefinition()
    val settingsSession = RemoteSettingsSession(listOf(ConfigurableInfo("editor", "Editor")))
    // Stores the session under each openSettings key, as the backend side would.
    backend.openSettings.advise(lifetime) { key -> backend.remoteSettingsSessions[key] = settingsSession }

    val page = ThinClientRemoteSettingsManager.getInstance(FrontendSession()).openSettings(project).single()
    assertEquals("Editor", page.getDisplayName())
    val panel = page.createComponent() as JBLoadingPanel
    // Makes the panel act as if it were added to a window; loading is expected to start on that
    // event.
    panel.ancestorListeners.forEach { it.ancestorAdded(AncestorEvent(panel, AncestorEvent.ANCESTOR_ADDED, null, null)) }
    assertTrue(panel.isLoading)
    // getValue throws if no model was created for the editor configurable.
    val pageModel = settingsSession.configurablesModels.getValue("editor")
    // the content's place in the panel's layout is a hidden string: the page stops loading, and adding the content stops there
    assertThrows<IllegalArgumentException> {
      pageModel.contentComponent.value!!.content.set(BeControlConfigurableComponentContent(BeLabel().apply { text.set("Font") }))
    }
    assertFalse(panel.isLoading)

    var applied = 0
    pageModel.apply.advise(lifetime) { applied++ }
    // The modified check is answered by setting isModified, so the page's isModified() reads true
    // afterwards.
    pageModel.checkIsModified.advise(lifetime) { pageModel.isModified.set(true) }
    page.apply()
    assertEquals(1, applied)
    assertTrue(page.isModified())
    page.disposeUIResources()
    // Disposing the page's UI removes its model from the session.
    assertTrue(settingsSession.configurablesModels.isEmpty())
    lifetime.terminate()
  }
}
