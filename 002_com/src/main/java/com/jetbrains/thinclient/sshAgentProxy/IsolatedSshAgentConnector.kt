package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.application.PathManager
import com.intellij.ssh.UnixSocketAgentConnector
import com.jcraft.jsch.agentproxy.AgentProxy
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

/**
 * An ssh agent of the client's own, holding only the keys added to it: an `ssh-agent` process, started on first use from
 * the agent binaries' folder (else from the path), answering on a socket in a temporary folder.
 */
class IsolatedSshAgentConnector private constructor(
  private val askPassEnvironment: Map<String, String>,
  private val binariesDirectory: () -> File,
  private val socket: Path,
) : UnixSocketAgentConnector(socket) {
  private var agent: Process? = null

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = true

  override fun query(buffer: com.jcraft.jsch.agentproxy.Buffer) {
    startAgent()
    super.query(buffer)
  }

  @Synchronized
  private fun startAgent() {
    if (agent?.isAlive == true) return
    Files.deleteIfExists(socket)
    val process = ProcessBuilder(binary("ssh-agent"), "-D", "-a", socket.toString()).redirectErrorStream(true).start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    agent = process
    val deadline = System.currentTimeMillis() + 10_000
    while (!Files.exists(socket)) {
      if (!process.isAlive || System.currentTimeMillis() > deadline) throw IOException("ssh-agent did not start")
      Thread.sleep(20)
    }
  }

  /** Takes every key out of the agent. */
  fun clearKeys() = AgentProxy(this).removeAllIdentities()

  /** Adds the private key in [key] with `ssh-add`, which asks for its passphrase through the ask-pass environment. */
  fun addSshKey(key: File) {
    startAgent()
    val process = ProcessBuilder(binary("ssh-add"), key.path).redirectErrorStream(true)
      .apply { environment()["SSH_AUTH_SOCK"] = socket.toString(); environment().putAll(askPassEnvironment) }
      .redirectInput(ProcessBuilder.Redirect.from(File("/dev/null").takeIf { it.exists() } ?: key)).start()
    val output = process.inputStream.bufferedReader().readText()
    if (process.waitFor() != 0) throw IOException(output.trim())
  }

  private fun binary(name: String): String = File(binariesDirectory(), name).takeIf { it.canExecute() }?.path ?: name

  companion object {
    /**
     * The environment through which `ssh-add` asks the user for a key's passphrase; this client has no ask-pass helper, so
     * it is empty and a key with a passphrase can't be added.
     */
    fun createIdeaAskPassSupport(): Map<String, String> = emptyMap()

    fun createConnector(askPassEnvironment: Map<String, String>, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPassEnvironment, binariesDirectory, Files.createTempDirectory("ssh-agent").resolve("agent.sock"))
  }
}

/** Where the client's own agent binaries are: the msys folder of its installation (used where there are any). */
object MsysSshAgentBinariesLocator {
  val msysSshAgentDirectory: Path
    get() = Path.of(PathManager.getHomePath(), "lib", "msys", "usr", "bin")
}
