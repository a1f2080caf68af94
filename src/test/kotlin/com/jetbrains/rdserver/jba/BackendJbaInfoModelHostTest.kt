/*
 * Checks that BackendJbaInfoModelHost forwards account calls to the client's jbaInfoModel and maps
 * the answers. The client side's handlers are set before the host is created. The test then pushes
 * auth data to the host and calls login, the licence query and agreement recording.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.remoteProjectSession
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  @Test
  fun `account questions go to the client, and an answer it cannot give is a refusal`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime).appSession
    val client = session.protocol.jbaInfoModel
    // The client answers login with a null result and a message, which the host must turn into
    // LoginFailed keeping that message.
    client.performLogin.set { _, _ -> RdTask<LoginResultModel>().apply { set(LoginResultModel(null, "no account here")) } }
    client.getAvailableLicenses.set { _, _ -> RdTask<LicenseListResultModel>().apply { set(LicenseListResultModel(null, "no licence service")) } }
    client.recordAgreementAcceptance.set { _, params ->
      RdTask<AgreementAcceptanceResultModel>().apply { set(AgreementAcceptanceResultModel(if (params.acceptedVersion == "1.2") null else "refused")) }
    }
    val host = BackendJbaInfoModelHost.getInstance(session)

    // There is no user until the client sets auth data. The next assertions read the host right
    // after the set, with no waiting.
    assertNull(host.userData.value)
    client.jbaAuthData.set(JbaAuthDataModel(JbaUserModel("1", "user", null), "token"))
    assertEquals("user", host.userData.value?.loginName)
    assertEquals("token", host.idToken.value)

    val login = host.performLogin(JBAccountInfoService.LoginMode.AUTO, null) as JBAccountInfoService.LoginResult.LoginFailed
    assertEquals("no account here", login.errorMessage)
    // A null licence list with an error message gives LoadFailed.
    assertTrue(host.getAvailableLicenses("XX") is JBAccountInfoService.LicenseListResult.LoadFailed)
    assertTrue(host.recordAgreementAcceptance("XX", "eua", Version(1, 2)) is JBAccountInfoService.AgreementAcceptanceResult.Success)
    lifetime.terminate()
  }
}
