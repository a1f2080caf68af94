package com.jetbrains.rdserver.session2

import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.core.transport.server.ServerConnection

/** A client's connection that the server accepted, to become a session of [project]. */
class ConnectionRequest(val connection: ServerConnection, val project: Project?)
