/*
 * Checks the RdLanguageSplitRpc answers about plug-ins and modules, and that
 * BackendProjectExtrasSynchronizer fills projectExtrasModel for a project session. The first test
 * needs the backend to report exactly one plug-in, whose only module is named like it. The second
 * test calls the synchronizer directly.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.projectExtrasModel
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LangTest {
  @Test
  fun `the backend lists its plug-ins and the modules of one of them, and no modules for an unknown one`() = runBlocking<Unit> {
    val rpc = service<RdLanguageSplitRpc>()
    val pluginId = rpc.getPluginIdList().single()
    val module = rpc.getModulesInfo(pluginId).modules.single()
    assertEquals(pluginId, module.moduleName)
    // The module must register BackendProjectExtrasSynchronizer under the
    // remoteClientSessionListener extension point.
    assertTrue(module.extensions.any {
      it.epName == "com.jetbrains.rdserver.remoteClientSessionListener" && BackendProjectExtrasSynchronizer::class.java.name in it.implementationList
    })
    // An unknown id gives an empty module list rather than an error.
    assertEquals(emptyList<Any>(), rpc.getModulesInfo("unknown").modules)
  }

  @Test
  fun `a client's project session gets the name and folder of its project`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    // The synchronizer is looked up among the listener extensions, where there must be exactly
    // one, and called directly.
    RemoteClientSessionListener.EP.extensionList.filterIsInstance<BackendProjectExtrasSynchronizer>().single().beforeProjectSessionInitialized(lifetime, session)
    val model = session.protocolModel.projectExtrasModel
    assertEquals(session.project.basePath, waitFor { model.basePath.value })
    // projectName is read only after basePath has arrived.
    assertEquals("demo", model.projectName.value)
    lifetime.terminate()
  }
}
