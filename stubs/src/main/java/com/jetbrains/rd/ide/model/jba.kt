// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

data class JbaUserModel(val id: String, val loginName: String, val email: String?)

data class JbaAuthDataModel(val jbaUser: JbaUserModel?, val idToken: String?)

enum class LoginModeModel { AUTO, BROWSER }

class LoginParams(val loginMode: LoginModeModel, val authProviderId: String?)

class GetLicensesParams(val productCode: String)

class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)

class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

class JbaServiceConfigurationModel(val accountUrl: String?)

/** A sign-in's answer: the user, or the reason it failed. */
class LoginResultModel(val jbaUser: JbaUserModel?, val errorMessage: String?)

/** A licence request's answer: the licences, or the reason there are none. */
class LicenseListResultModel(val licenses: List<String>?, val errorMessage: String?)

class AgreementAcceptanceResultModel(val errorMessage: String?)

/** The client's account: its sign-in data, and the account calls that the host asks it to make. */
class JbaInfoModel {
  val jbaAuthData: Property<JbaAuthDataModel?> = Property(null)
  val getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationModel> = RdCall()
  val performLogin: RdCall<LoginParams, LoginResultModel> = RdCall()
  val getAvailableLicenses: RdCall<GetLicensesParams, LicenseListResultModel> = RdCall()
  val issueTrialLicense: RdCall<IssueTrialLicenseParams, LicenseListResultModel> = RdCall()
  val issueTrialLicenseDryRun: RdCall<GetLicensesParams, LicenseListResultModel> = RdCall()
  val recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel> = RdCall()
}

val IProtocol.jbaInfoModel: JbaInfoModel
  get() = getOrCreateExtension("jbaInfoModel", ::JbaInfoModel)
