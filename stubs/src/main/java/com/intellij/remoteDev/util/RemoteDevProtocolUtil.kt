// Stand-in for the IDE host: com.intellij.remoteDev.util, plain, called members only.
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/** What a client needs to reach a project of this host over ssh. */
class SshLinkConnectionDetails(
  private val idePath: String,
  private val projectPath: String,
  private val host: String,
  private val port: Int,
  private val user: String,
) {
  fun toParams(): Map<String, String> =
    linkedMapOf("idePath" to idePath, "projectPath" to projectPath, "host" to host, "port" to port.toString(), "user" to user)
}

/** Join links that carry connection parameters in their fragment: one for a browser, one for the client launcher. */
object RemoteDevProtocolUtil {
  fun createHttpUrl(params: Map<String, String>): String = "http://localhost/remote-dev#" + fragment(params)

  fun createGatewayUrl(params: Map<String, String>): String = "remote-dev://connect#" + fragment(params)

  private fun fragment(params: Map<String, String>): String =
    params.entries.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8) }
}
