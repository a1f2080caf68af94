package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

/** Calls [listener] on the UI thread each time the screens change (their number, bounds or scale), while the lifetime lasts. */
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  var screens = screens()
  val timer = Timer(1000) {
    val now = screens()
    if (now != screens) {
      screens = now
      listener()
    }
  }
  timer.start()
  onTermination { timer.stop() }
}

@JvmName("addDisplayChangeListenerFor")
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) = lifetime.addDisplayChangeListener(listener)

private fun screens() =
  GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.let { c -> c.bounds to c.defaultTransform.scaleX } }
