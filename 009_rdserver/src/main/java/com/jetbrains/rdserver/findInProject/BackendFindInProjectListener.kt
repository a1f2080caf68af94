/*
 * Answers find-in-project requests from a remote client. At construction it watches the client's
 * list of search sessions for as long as the service lives. Each new session gets a FindModel with
 * its search text and case flag, plus a nested lifetime in which a closure runs on the default
 * dispatcher. scheduleFindUsages collects every match into a list, passes the list to a new
 * RdUsageView for the session's usage session, and then marks the session done.
 */
package com.jetbrains.rdserver.findInProject

import com.intellij.find.FindModel
import com.intellij.find.impl.FindInProjectUtil
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.usages.UsageInfo2UsageAdapter
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.codeWithMe.model.findInProjectModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.findUsages.RdUsageView
import kotlinx.coroutines.Dispatchers

/** Runs a client's finds in the project's files, each under the client's id, into a usages view of its search session. */
class BackendFindInProjectListener(private val session: ClientProjectSession) : LifetimedService() {
  init {
    extensionCreated(serviceLifetime)
  }

  private fun extensionCreated(lifetime: Lifetime) {
    session.protocolModel.findInProjectModel.sessions.advise(lifetime) { findInProjectSession ->
      val findModel = FindModel().apply {
        stringToFind = findInProjectSession.stringToFind
        isCaseSensitive = findInProjectSession.isCaseSensitive
      }
      // Nested under the service lifetime, so ending the service also ends every running search.
      val sessionLifetime = lifetime.createNested()
      sessionLifetime.launch(Dispatchers.Default,
                             BackendFindInProjectListenerExtensionCreatedClosure1x1(session, this, sessionLifetime, findModel, findInProjectSession))
    }
  }

  internal suspend fun scheduleFindUsages(lifetime: Lifetime, session: ClientProjectSession, findModel: FindModel,
                                          findInProjectSession: RdFindInProjectSession) {
    val found = ArrayList<UsageInfo2UsageAdapter>()
    // While the lifetime is alive, adding to the ArrayList returns true and the search goes on;
    // once it has ended, the callback returns false, which asks the search to stop, and no more
    // matches are kept.
    FindInProjectUtil.findUsages(findModel, session.project) { lifetime.isAlive && found.add(UsageInfo2UsageAdapter(it)) }
    RdUsageView(findInProjectSession.usageSession).addUsages(found)
    // isDone is set after the usages are added, even when the search stopped early.
    findInProjectSession.isDone.set(true)
  }
}
