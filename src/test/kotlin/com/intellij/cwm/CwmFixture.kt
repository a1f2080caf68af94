package com.intellij.cwm

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import java.nio.file.Files
import javax.swing.SwingUtilities

/** Runs [block] on the UI thread, after what is already queued there, and gives its result. */
fun <T> onEdt(block: () -> T): T {
  var result: Result<T>? = null
  SwingUtilities.invokeAndWait { result = runCatching(block) }
  return result!!.getOrThrow()
}

fun newProject() = Project("app", Files.createTempDirectory("cwm").toString())

/** A client of [type] connected to the project while the project is open. */
fun clientSession(project: Project, id: String, type: ClientType = ClientType.GUEST): ClientProjectSession {
  val app = ClientAppSession(ClientId(id), type)
  ClientSessionsManager.registerSession(project.lifetime, app)
  return ClientProjectSession(project, app).also { app.projectSessions.add(it) }
}

/** Waits up to five seconds for [condition]. */
fun eventually(condition: () -> Boolean): Boolean {
  val end = System.currentTimeMillis() + 5000
  while (!condition()) {
    if (System.currentTimeMillis() > end) return false
    Thread.sleep(10)
  }
  return true
}
