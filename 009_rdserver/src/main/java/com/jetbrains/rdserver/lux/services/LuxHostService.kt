package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import java.awt.AWTEvent
import java.awt.Toolkit
import java.awt.Window
import java.awt.event.AWTEventListener
import java.awt.event.WindowEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Streams the host's windows to its clients (application service): each window that opens gets a peer that follows
 * its model while the window lives, bound to the connection of a client.
 */
class LuxHostService : Disposable {
  private val lifetime = LifetimeDefinition()
  private val ids = AtomicInteger()
  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()
  private val connections = CopyOnWriteArrayList<LuxHostConnection>()

  /** Whether the welcome frame waits for a client to show it on instead of showing on the host. */
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  init {
    val listener = AWTEventListener { event -> if (event.id == WindowEvent.WINDOW_OPENED) streamWindow((event as WindowEvent).window) }
    lifetime.bracketIfAlive({ Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK) },
                            { Toolkit.getDefaultToolkit().removeAWTEventListener(listener) })
  }

  private fun streamWindow(window: Window) {
    if (findAdapter(window) != null) return
    val windowLifetime = lifetime.createNested()
    window.addWindowListener(object : java.awt.event.WindowAdapter() {
      override fun windowClosed(e: WindowEvent) {
        windowLifetime.terminate()
      }
    })
    LuxWindowPeer(windowLifetime, LxWindow(), window).setVisible(window.isVisible)
  }

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  /** Gives the adapter an id, known until the lifetime ends. */
  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = ids.incrementAndGet()
    adapters[id] = adapter
    lifetime.onTermination { adapters.remove(id) }
    return id
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  fun findAdapter(window: Window?): LuxComponentAdapter? = adapters.values.firstOrNull { it.window == window }

  /** Binds the adapter to the controlling client's connection, or another client's, if one is connected. */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    val live = connections.filter { it.lifetime.isAlive }
    (live.firstOrNull { it.session.isController } ?: live.firstOrNull())?.let(adapter::bindTo)
  }

  /** A client connected: the visible windows that are not streamed yet are bound to it. */
  internal fun connect(connection: LuxHostConnection) {
    connections.add(connection)
    connection.lifetime.onTermination { connections.remove(connection) }
    adapters.values.filter { !it.isBound && it.window.isVisible }.forEach { it.bindTo(connection) }
  }

  override fun dispose() {
    lifetime.terminate()
  }

  companion object {
    fun getInstance(): LuxHostService = service()
  }
}
