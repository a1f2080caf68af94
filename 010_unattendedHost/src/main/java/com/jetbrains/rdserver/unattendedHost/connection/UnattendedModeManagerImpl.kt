package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.util.Key
import com.intellij.platform.split.connection.core.transport.server.RdServerConnectionComponent
import com.intellij.util.application
import com.jetbrains.rdserver.ports.PortSelector
import com.jetbrains.rdserver.session2.SessionHost
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.nio.file.Path

/** Where clients reach the host's server directly: its host address and port. */
data class DirectConnectionDetails(val address: Pair<String, Int>)

/**
 * The host's unattended mode: the server that clients join by the direct link, bound once, and the project that the
 * host opens for them.
 */
class UnattendedModeManagerImpl {
  @Volatile
  var isUnattendedMode: Boolean = false
    private set

  @Volatile
  private var details: DirectConnectionDetails? = null

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  /**
   * Binds the server on [bindAddress] (the loopback address when none is given) and the port that [port] selects, and
   * accepts its clients as sessions until the application ends. Later calls give the details of the first.
   */
  @Synchronized
  fun initUnattendedMode(bindAddress: InetAddress?, port: PortSelector): DirectConnectionDetails = details ?: run {
    val server = RdServerConnectionComponent(application.lifetime, InetSocketAddress(bindAddress ?: InetAddress.getLoopbackAddress(), port.port))
    service<SessionHost>().serve(application.lifetime, server, null)
    DirectConnectionDetails(server.localAddress.hostString to server.localAddress.port).also { details = it }
  }

  /** The link by which clients join the bound server (an IPv6 host in brackets), or null before it is bound. */
  fun remoteDevDirectLink(): String? = details?.let { URI("tcp", null, it.address.first, it.address.second, null, null, null).toString() }

  suspend fun openProject(path: String): Project = ProjectManager.getInstance().openProject(Path.of(path))

  companion object {
    /** The key of the hint that the host's start gave with the project. */
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("unattended.host.project.link")

    /** Whether the host trusts every project that it opens: the system property unattended.host.trust.all.projects. */
    val shouldTrustAllProjects: Boolean
      get() = System.getProperty("unattended.host.trust.all.projects").toBooleanWithNumerics() == true

    fun getInstance(): UnattendedModeManagerImpl = service()

    /** true or 1, false or 0, in any case; null for anything else. */
    fun String?.toBooleanWithNumerics(): Boolean? = when (this?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }
  }
}
