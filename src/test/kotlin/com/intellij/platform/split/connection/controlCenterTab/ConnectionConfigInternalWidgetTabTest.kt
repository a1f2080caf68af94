package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.services.overrides.ConnectionServices
import com.intellij.platform.split.connection.wire.session.storage.WireStorage
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class ConnectionConfigInternalWidgetTabTest {
  private val lifetime = LifetimeDefinition()
  private val delays = mutableListOf<Duration>()
  private val drops = mutableListOf<String>()

  // The client's wire, as the session that opened it would put it in the storage.
  private val connection = object : WireStorage.Connection {
    override val connected = Property(true)
    override val directPings = Property(42)
    override val uiPings = Property(7)

    override fun connectionState() = Property("Connected")

    override fun streamingAgreement() = object : WireStorage.StreamingAgreement {
      override fun transportDelay() = object : WireStorage.TransportDelay {
        override fun update(delay: Duration) {
          delays.add(delay)
        }
      }
    }

    override fun dropTransport() {
      drops.add("transport")
    }

    override fun dropWire() {
      drops.add("wire")
    }
  }

  private fun control(): List<BeControl> {
    service<WireStorage>().wires[ClientId.localId] = object : WireStorage.Entry {
      override fun protocol() = object : WireStorage.Protocol {
        override fun connection() = connection
      }
    }
    return flatten(ConnectionConfigInternalWidgetTabImpl().getControl(lifetime, Project("p", "/p")))
  }

  private fun flatten(control: BeControl): List<BeControl> = listOf(control) + when (control) {
    is BeScrollablePanel -> flatten(control.content)
    is BeCollapsiblePanel -> flatten(control.content)
    is BeGrid -> control.rows.flatten().flatMap { flatten(it) }
    is BeComboBox -> control.values.flatMap { flatten(it) }
    else -> emptyList()
  }

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    service<WireStorage>().wires.clear()
    service<ConnectionConfigurationWidgetService>().isEnabled = false
  }

  @Test
  fun `the tab shows the pings and the wire state, and its buttons drop the transport and the wire`() {
    val controls = control()
    val texts = controls.filterIsInstance<BeLabel>().map { it.text.value }
    assertTrue(texts.containsAll(listOf("  42", "   7", "Connected")), texts.toString())

    connection.directPings.set(1)
    assertTrue(controls.filterIsInstance<BeLabel>().any { it.text.value == "   1" })

    controls.filterIsInstance<BeButton>().forEach { it.action() }
    assertEquals(listOf("transport", "wire"), drops)
    // the open tab still works after the wire is dropped
    controls.filterIsInstance<BeCollapsiblePanel>().forEach { it.isExpanded.set(!it.isExpanded.value) }
    // opening the tab leaves the timeout overrides as they were
    assertEquals(1.seconds, ConnectionServices.pingsIntervalOverride().value)
  }

  @Test
  fun `a direct ping delay typed in the enabled tab adds half of it on the transport, and a bad number is flagged`() {
    val controls = control()
    controls.filterIsInstance<BeCheckbox>().single().checked.set(true)
    val directDelay = controls.filterIsInstance<BeTextBox>().first()

    directDelay.text.set("100")
    assertEquals(50.milliseconds, delays.last())

    directDelay.text.set("-5")
    assertEquals(ValidationStates.validationError, directDelay.validation.value)
    directDelay.text.set("abc")
    assertEquals(ValidationStates.validationError, directDelay.validation.value)
    assertEquals(50.milliseconds, delays.last())
  }
}
