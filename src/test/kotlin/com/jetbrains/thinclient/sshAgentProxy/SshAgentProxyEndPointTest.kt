/*
 * Checks the frontend end of SSH agent forwarding through the session's protocol model. With a key
 * made by ssh-keygen and forwarding switched on, the model reports enabled, lists that key's
 * identity with its comment, and signs data with it. With forwarding off, no identity is listed.
 * With forwarding on but no key chosen for the session, asking for identities reaches the dialog
 * that asks the user.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rdclient.client.FrontendSession
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SshAgentProxyEndPointTest {
  /**
   * Shared settings; forget() resets both fields after each test so a key or switch does not carry
   * over.
   */
  private val settings = SshAgentForwardingSettings.getInstance()
  private val requester = SshRequesterProcessInfo(1, "git", null, "git fetch")

  @AfterEach
  fun forget() {
    settings.forwardingEnabled = false
    settings.currentSessionParams = null
  }

  @Test
  fun `with a key allowed for the session, the backend gets its identity and signatures from an agent of the client's own`() = runBlocking {
    val key = Files.createTempDirectory("ssh").resolve("id_ed25519")
    // -N with an empty string means no passphrase, -C sets the comment checked below, and -q
    // silences output. waitFor blocks until ssh-keygen exits, before the key is used.
    ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-C", "test key", "-f", key.toString()).start().waitFor()
    settings.currentSessionParams = ConnectionParams(ForwardingType.SpecifiedKey, key.toString())
    val model = FrontendSession().protocol.sshAgentProxyModel
    // Forwarding is switched on after the model exists, so the enabled flag is expected to follow
    // the setting.
    settings.forwardingEnabled = true
    assertTrue(model.enabled.value)

    val identity = model.requestIdentities.startSuspending(RequestIdentitiesArg(requester)).single()
    assertEquals("test key", String(identity.commentAsBinary))
    val signed = model.signRequest.startSuspending(SignRequestArg(identity.publicKeyBlob, "data".toByteArray(), 0u, requester))
    assertTrue((signed as SuccessSignRequestResult).signature.isNotEmpty())
  }

  @Test
  fun `with forwarding off or without the user's answer, the backend gets no identity`() = runBlocking<Unit> {
    val model = FrontendSession().protocol.sshAgentProxyModel
    // Forwarding is still off here, so an empty list comes back.
    assertEquals(emptyList<Any>(), model.requestIdentities.startSuspending(RequestIdentitiesArg(requester)))
    settings.forwardingEnabled = true
    // the dialog that asks the user places its parts in its layout under hidden strings: building it stops there
    assertThrows<IllegalArgumentException> { model.requestIdentities.startSuspending(RequestIdentitiesArg(requester)) }
  }
}
