package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Tells a remote control session how this client draws text (an application service). */
interface ThinClientFontMetricsReporterBase {
  /** Reports the text rendering properties to [session] now and again when they change, while the lifetime lasts. */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Called when text of the host was drawn at another size than the host measured it: reports the metrics of its font. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
