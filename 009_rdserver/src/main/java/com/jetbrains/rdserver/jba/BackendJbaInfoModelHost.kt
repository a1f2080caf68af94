/*
 * Forwards JetBrains Account requests from one client app session to the peer, using that
 * session's protocol model. Each suspend method wraps its arguments in a params object, starts the
 * matching call with startSuspending, and converts the reply back with fromModel. userData and
 * idToken are live views derived from the shared auth-data property.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.protocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {
  /**
   * Read from the session's protocol on every access rather than stored in a field.
   */
  private val jbaInfoModel: JbaInfoModel
    get() = session.protocol.jbaInfoModel

  /**
   * Evaluated at construction, so the session's protocol must already exist when this service is
   * created. A null auth-data value maps to null here.
   */
  val userData: IPropertyView<JBAccountInfoService.JBAData?> = jbaInfoModel.jbaAuthData.map { it.userDataOf() }

  val idToken: IPropertyView<String?> = jbaInfoModel.jbaAuthData.map { it.idTokenOf() }

  suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration =
    jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()

  suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode, authProviderId: String?): JBAccountInfoService.LoginResult =
    LoginParams(loginMode.toModel(), authProviderId).let { jbaInfoModel.performLogin.startSuspending(it).fromModel() }

  suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult =
    GetLicensesParams(productCode).let { jbaInfoModel.getAvailableLicenses.startSuspending(it).fromModel() }

  suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult =
    IssueTrialLicenseParams(consentOptions, productCode).let { jbaInfoModel.issueTrialLicense.startSuspending(it).fromModel() }

  suspend fun dryRunIssueTrialLicense(productCode: String): JBAccountInfoService.LicenseListResult =
    GetLicensesParams(productCode).let { jbaInfoModel.issueTrialLicenseDryRun.startSuspending(it).fromModel() }

  suspend fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): JBAccountInfoService.AgreementAcceptanceResult =
    RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString()).let {
      jbaInfoModel.recordAgreementAcceptance.startSuspending(it).fromModel()
    }

  private fun JbaAuthDataModel?.userDataOf(): JBAccountInfoService.JBAData? =
    this?.jbaUser?.fromModel()

  private fun JbaAuthDataModel?.idTokenOf(): String? =
    this?.idToken

  companion object {
    /**
     * Returns one instance per session, obtained from the session's service container.
     */
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service()
  }
}
