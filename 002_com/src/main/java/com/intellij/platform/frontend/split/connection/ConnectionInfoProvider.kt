/*
 * Gives static access to split-mode connection details by forwarding each companion call to the
 * first registered implementation of the extension point. Every call reads the extension list
 * again, so nothing is cached here. Implementations supply the mode flags, the session id, the
 * backend name and an optional backend build number.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.extensions.ExtensionPointName

interface ConnectionInfoProvider {
  val isControllerMode: Boolean

  val isSplitMode: Boolean

  val sessionId: String

  val backendName: String

  val backendBuildNumber: String?

  companion object {
    // The extension point name is stored XOR-encoded and decoded here
    private val EP_NAME: ExtensionPointName<ConnectionInfoProvider> = ExtensionPointName.create(run {
      val chars = "".toCharArray()
      var i = 0
      while (i < chars.size) {
        val mask = when (i % 7) {
          0 -> 41
          1 -> 102
          2 -> 34
          3 -> 14
          4 -> 46
          5 -> 84
          else -> 78
        }
        chars[i] = (chars[i].code xor (45 xor mask)).toChar()
        i++
      }
      String(chars).intern()
    })

    // Evaluated on each access. If no implementation is registered, first() throws
    // NoSuchElementException, so every companion getter fails the same way.
    private val first: ConnectionInfoProvider
      get() = EP_NAME.extensionList.first()

    fun getSessionId(): String {
      return first.sessionId
    }

    fun getBackendBuildNumber(): String? {
      return first.backendBuildNumber
    }

    fun getBackendName(): String {
      return first.backendName
    }

    fun isControllerMode(): Boolean {
      return first.isControllerMode
    }

    fun isSplitMode(): Boolean {
      return first.isSplitMode
    }
  }
}
