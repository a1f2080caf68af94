/*
 * Extends a text setting with a unit property and reports both together as one Entry.
 */
package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit

/** A duration setting: the number typed and its unit. */
class ConnectionConfigDurationProperty(name: String, defaultValue: String, private val defaultUnit: DurationUnit) :
  ConnectionConfigProperty<ConnectionConfigDurationProperty.Entry>(name, defaultValue) {

  data class Entry(val value: String, val unit: DurationUnit)

  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  /**
   * Default only when the text and the unit both match their defaults.
   */
  override fun isDefault(): Boolean = super.isDefault() && unit.value == defaultUnit

  override fun reset() {
    super.reset()
    // Reset restores the unit as well as the text.
    unit.set(defaultUnit)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (Entry) -> Unit) {
    // Each change fires the handler with the other half read at that moment; switching only the
    // unit, for instance, reports the current text with the new unit.
    value.change.advise(lifetime) { handler(Entry(it, unit.value)) }
    unit.change.advise(lifetime) { handler(Entry(value.value, it)) }
  }
}
