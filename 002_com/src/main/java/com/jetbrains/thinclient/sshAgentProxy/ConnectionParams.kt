package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** Where the backend's agent requests are answered from. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** For how long the user's answer to a request holds. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }

/** How the backend's agent requests are answered: by the local agent, or by an agent of the client's own holding one key. */
class ConnectionParams(var forwardingType: ForwardingType = ForwardingType.LocalAgent, var filePath: String? = null) {
  /** The key found in the user's ssh folder, if any. */
  @Volatile
  var autodetectedKeyPath: String? = null

  /** The key to hold: the one given, else the one found. */
  val resolvedKeyPath: String
    get() = filePath.nullize(true) ?: autodetectedKeyPath.orEmpty()

  override fun toString(): String = "ConnectionParams($forwardingType, filePath=$filePath, autodetectedKeyPath=$autodetectedKeyPath)"
}
