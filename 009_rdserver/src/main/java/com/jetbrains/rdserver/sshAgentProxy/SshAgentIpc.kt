package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** The local endpoint, named by [key], through which ssh clients on the host reach the forwarded agent. */
interface SshAgentIpc : Closeable {
  val key: String
  val isOpen: Boolean

  /** The process of the ssh client accepted last. */
  val requesterProcessInfo: SshRequesterProcessInfo

  fun open()

  /** Waits for the next ssh client; closing the endpoint ends the wait with a [java.nio.channels.ClosedChannelException]. */
  fun accept(): Streams

  /** Removes what the endpoint left behind. */
  fun cleanup()

  /** The two directions of one ssh client's connection; closing them ends it. */
  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val connection: Closeable) : Closeable {
    override fun close() = connection.close()
  }
}

/** Names and makes the endpoints of one kind. */
interface SshAgentIpcFactory {
  fun generateKey(): String

  fun exists(key: String): Boolean

  fun create(key: String): SshAgentIpc
}

internal val unknownRequesterProcess = SshRequesterProcessInfo(null, null, null, "")
