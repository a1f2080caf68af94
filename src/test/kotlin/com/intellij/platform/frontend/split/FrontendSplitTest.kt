/*
 * Tests two frontend split facts. First, the single registered connection info provider mirrors
 * the fields set on the thin client session service. Second, a highlighter's injection flag comes
 * from the syntax model's own flag or from a default model's info, and is false with no info or on
 * a bare model.
 */
package com.intellij.platform.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.frontend.split.connection.ConnectionInfoProvider
import com.intellij.platform.frontend.split.daemon.isFromInjection
import com.jetbrains.codeWithMe.model.SyntaxHighlighterModel
import com.jetbrains.rd.ide.model.DefaultHighlighterModel
import com.jetbrains.rd.ide.model.HighlighterInfo
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.thinclient.core.ThinClientSessionService
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FrontendSplitTest {
  @Test
  fun `the registered connection info provider reports the session's facts`() {
    val session = ThinClientSessionService.getInstance()
    session.isControllerMode = true
    session.sessionId = "session-1"
    session.backendBuildNumber = "241.1"
    try {
      // single() fails the test if no provider, or more than one, is registered under that
      // extension point name.
      val provider = ApplicationManager.getApplication()
        .getExtensionList<ConnectionInfoProvider>("com.intellij.platform.frontend.split.connectionInfoProvider").single()
      assertTrue(provider.isControllerMode)
      assertEquals("session-1", provider.sessionId)
      assertEquals("241.1", provider.backendBuildNumber)
      assertFalse(provider.isSplitMode)
      assertTrue(FrontendProcessInfo.isController())
    }
    finally {
      // The session service is shared application state, so controller mode is switched off again
      // even when an assertion fails.
      session.isControllerMode = false
    }
    // This runs after the finally block has turned controller mode off, so the same process now
    // counts as a guest.
    assertTrue(FrontendProcessInfo.isGuest())
  }

  @Test
  fun `a highlighter is from an injection when its model or its info says so`() {
    assertTrue(SyntaxHighlighterModel(isFromInjection = true).isFromInjection)
    assertFalse(SyntaxHighlighterModel(isFromInjection = false).isFromInjection)
    assertTrue(DefaultHighlighterModel(HighlighterInfo(isFromInjection = true)).isFromInjection)
    assertFalse(DefaultHighlighterModel(null).isFromInjection)
    assertFalse(HighlighterModel().isFromInjection)
  }
}
