package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions

/** The session of the client that controls this host, while one is connected. */
val Application.controllerSessionOrNull: ClientAppSession?
  get() = sessions(ClientKind.REMOTE).firstOrNull { it.isController }

@JvmName("controllerSessionOf")
fun getControllerSessionOrNull(app: Application): ClientAppSession? = app.controllerSessionOrNull
