/*
 * Binds the ssh access dialog's UI DSL cells to its state: property adapters read and write the
 * key file, forwarding type and access duration directly on the ConnectionParams or
 * AuthDialogState passed in, a spacing setting packs the requester rows, and a suspend block fills
 * in the autodetected key.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.SpacingConfiguration
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/** The requester's rows stand close together. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelSpacingConfigurationClosure1x2x1 : SpacingConfiguration {
  /**
   * Components in these rows get no vertical gap.
   */
  override val verticalComponentGap: Int = 0
}

/** The key file that the user gives. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(private val params: ConnectionParams) : MutableProperty<String> {
  /**
   * An unset path shows as an empty field.
   */
  override fun get(): String = params.filePath.orEmpty()

  override fun set(value: String) {
    // The text is stored as typed; an empty or blank value is treated by resolvedKeyPath as unset,
    // which falls back to the autodetected key.
    params.filePath = value
  }
}

/** Finds the user's default key in the ssh folder, for when no key file is given. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(
  private val state: AuthDialogState,
  @Suppress("unused") private val keyField: Cell<TextFieldWithBrowseButton>,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope and the key field go unused; only the state's connection params change.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    val sshFolder = Path.of(System.getProperty("user.home"), ".ssh")
    // Candidates are tried in order ed25519, ecdsa, rsa, and the first regular file wins; if none
    // exists, the detected path is reset to null.
    state.connectionParams.autodetectedKeyPath =
      listOf("id_ed25519", "id_ecdsa", "id_rsa").map(sshFolder::resolve).firstOrNull(Files::isRegularFile)?.toString()
  }
}

/** Where the requests are answered from. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x4(private val params: ConnectionParams) : MutableProperty<ForwardingType> {
  override fun get(): ForwardingType = params.forwardingType

  override fun set(value: ForwardingType) {
    // Writes into the same params object that the key field edits.
    params.forwardingType = value
  }
}

/** For how long the answer holds. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x5x1(private val state: AuthDialogState) : MutableProperty<ProvideAccessType> {
  override fun get(): ProvideAccessType = state.accessType

  override fun set(value: ProvideAccessType) {
    // Until the user picks, this stays AllowForThisRequest.
    state.accessType = value
  }
}
