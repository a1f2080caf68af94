/*
 * Serves SSH-agent endpoints on Windows named pipes. The key is a pipe name with a random UUID,
 * and open only sets a flag. Each accept creates a new pipe instance and blocks until a client
 * connects. It then records the connecting process and returns streams whose closer disconnects
 * and frees that handle. close clears the flag and connects to the pipe itself, so a thread
 * blocked in accept wakes and sees the endpoint closed. requesterProcessInfo is overwritten on
 * each accept, so it describes the latest client.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.community.wintools.WinProcessInfo
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinDef
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.ClosedChannelException
import java.util.UUID

/** Endpoints on Windows named pipes, through JNA's Kernel32 binding. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-" + UUID.randomUUID()

  override fun exists(key: String): Boolean = File(key).exists()

  override fun create(key: String): SshAgentIpc = WindowsNamedPipeAgentIpc(key)
}

private class WindowsNamedPipeAgentIpc(override val key: String) : SshAgentIpc {
  private val kernel32 = Kernel32.INSTANCE

  @Volatile
  override var isOpen: Boolean = false

  override var requesterProcessInfo: SshRequesterProcessInfo = unknownRequesterProcess

  override fun open() {
    isOpen = true
  }

  override fun accept(): SshAgentIpc.Streams {
    if (!isOpen) throw ClosedChannelException()
    // A fresh instance per accept, with unlimited instances allowed, gives each client its own
    // handle; byte mode with blocking waits and 4096-byte buffers.
    val pipe = kernel32.CreateNamedPipe(key, WinBase.PIPE_ACCESS_DUPLEX, WinBase.PIPE_TYPE_BYTE or WinBase.PIPE_READMODE_BYTE or WinBase.PIPE_WAIT,
                                        WinBase.PIPE_UNLIMITED_INSTANCES, 4096, 4096, 0, null)
    if (pipe == WinBase.INVALID_HANDLE_VALUE) throw IOException("Cannot create pipe $key: ${kernel32.GetLastError()}")
    // ERROR_PIPE_CONNECTED means the client connected between create and connect, which counts as
    // success. The isOpen check catches the wake-up connection made by close, so that handle is
    // freed, not returned.
    if (!kernel32.ConnectNamedPipe(pipe, null) && kernel32.GetLastError() != Kernel32.ERROR_PIPE_CONNECTED || !isOpen) {
      kernel32.CloseHandle(pipe)
      throw ClosedChannelException()
    }
    val pid = WinDef.ULONGByReference()
    // If the client's PID or its process details cannot be read, this falls back to
    // unknownRequesterProcess; a missing command line becomes an empty string.
    requesterProcessInfo = if (!kernel32.GetNamedPipeClientProcessId(pipe, pid)) unknownRequesterProcess
    else WinProcessInfo.get(pid.value.toLong()).fold({ SshRequesterProcessInfo(it.pid, it.executable?.toString(), null, it.commandLine ?: "") },
                                            { unknownRequesterProcess })
    return SshAgentIpc.Streams(PipeInputStream(pipe), PipeOutputStream(pipe)) {
      kernel32.DisconnectNamedPipe(pipe)
      kernel32.CloseHandle(pipe)
    }
  }

  /** Ends a pending wait by connecting to the pipe itself. */
  override fun close() {
    if (!isOpen) return
    isOpen = false
    val client = kernel32.CreateFile(key, WinNT.GENERIC_READ, 0, null, WinNT.OPEN_EXISTING, 0, null)
    if (client != WinBase.INVALID_HANDLE_VALUE) kernel32.CloseHandle(client)
  }

  override fun cleanup() {
  }

  private inner class PipeInputStream(private val pipe: WinNT.HANDLE) : InputStream() {
    override fun read(): Int {
      val one = ByteArray(1)
      return if (read(one, 0, 1) < 0) -1 else one[0].toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
      // Reads into a temporary buffer of len bytes, then copies only the bytes that arrived into b
      // starting at off.
      val buffer = ByteArray(len)
      val read = IntByReference()
      // A failed read and a read of zero bytes are both reported as end of stream, -1.
      if (!kernel32.ReadFile(pipe, buffer, len, read, null) || read.value == 0) return -1
      System.arraycopy(buffer, 0, b, off, read.value)
      return read.value
    }
  }

  private inner class PipeOutputStream(private val pipe: WinNT.HANDLE) : OutputStream() {
    override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

    override fun write(b: ByteArray, off: Int, len: Int) {
      val written = IntByReference()
      // The slice is copied out first, because the call reads the array from index 0; for example
      // off 3 and len 2 send b[3] and b[4].
      if (!kernel32.WriteFile(pipe, b.copyOfRange(off, off + len), len, written, null)) throw IOException("Cannot write to pipe $key")
    }
  }
}
