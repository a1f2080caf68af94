package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdCollaborationSession
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** The users of the project's collaboration session as this side sees them: who is there, whom this user follows, who follows it. */
abstract class UserManager(val project: Project) {
  protected val serviceLifetime: Lifetime = project.lifetime

  private val myConnectableUsers = ViewableMap<RdUserId, ConnectableUser>()
  val connectableUsers: IViewableMap<RdUserId, ConnectableUser>
    get() = myConnectableUsers

  /** The users who follow this one. */
  protected val followersList = ViewableList<RdUserModel>()
  val followers: ViewableList<RdUserModel>
    get() = followersList

  protected val leadProperty = Property<RdUserModel?>(null)
  val lead: IPropertyView<RdUserModel?>
    get() = leadProperty

  /** The one this user followed last. */
  val recentLead = Property<RdUserModel?>(null)

  private val meProperty = Property<RdUserModel?>(null)
  val me: IPropertyView<RdUserModel?>
    get() = meProperty

  protected val sessionEnabledProperty = Property(false)
  val sessionEnabled: IPropertyView<Boolean>
    get() = sessionEnabledProperty

  /** Whether this side may act on other users. */
  abstract val cwmActionsAllowed: Boolean

  /** Makes [user] known while the lifetime lasts; the user of this side's own client is [me]. */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    myConnectableUsers[user.userId] = ConnectableUser(user, Property(true))
    val isMe = user.userId.clientIdValue == ClientSessionsUtil.getCurrentSession(application).clientId.value
    if (isMe) meProperty.set(user)
    lifetime.onTermination {
      myConnectableUsers.remove(user.userId)
      if (isMe) meProperty.set(null)
    }
  }

  protected fun setRecentLead(lead: IPropertyView<RdUserModel?>) {
    recentLead.set(lead.value)
  }

  abstract fun jumpTo(user: RdUserModel)

  abstract fun startFollowing(user: RdUserModel)

  abstract fun stopFollowing()

  abstract fun requestFollowing(user: RdUserModel, force: Boolean)

  abstract fun requestStopFollowing(user: RdUserModel)

  abstract fun getUserById(userId: RdUserId): RdUserModel?

  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** What this side can do with [user]: jump to it, follow it, ask it to follow. */
  open fun createUserActions(user: RdUserModel): List<AnAction> {
    if (!cwmActionsAllowed) return emptyList()
    return listOf(
      action(CodeWithMeCommonBundle.message("action.jump.to", user.name)) { jumpTo(user) },
      action(CodeWithMeCommonBundle.message("action.follow", user.name)) { startFollowing(user) },
      action(CodeWithMeCommonBundle.message("action.request.following", user.name)) { requestFollowing(user, false) },
    )
  }

  /** Asks the session to disconnect [user]. */
  protected fun createKickAction(session: RdCollaborationSession, user: RdUserModel): AnAction =
    action(CodeWithMeCommonBundle.message("action.kick", user.name)) { session.kickUser.fire(user.userId) }

  private fun action(text: String, perform: () -> Unit) = object : AnAction(text) {
    override fun actionPerformed(e: AnActionEvent) = perform()
  }

  companion object {
    fun getInstance(project: Project): UserManager = project.service()
  }
}
