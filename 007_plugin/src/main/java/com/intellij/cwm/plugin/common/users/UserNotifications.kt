/*
 * Posts information notifications about following in the shared notification group. A retarget
 * notice names the former and the new lead, while a follow request either runs its callback at
 * once or waits for the user to press the notification's accept action.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel

/** The notifications about following that a user sees. */
object UserNotifications {
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    notification(CodeWithMeCommonBundle.message("following.retargeted", fromUser.name, toUser.name)).notify(project)
  }

  /** Follows [user] at once when forced, else once the notification's action is taken. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    if (force) {
      onAccept()
      return
    }
    // Without force the callback runs only if the accept action is pressed; dismissing the
    // notification never calls it.
    notification(CodeWithMeCommonBundle.message("following.request", user.name))
      .addAction(object : AnAction(CodeWithMeCommonBundle.message("following.request.accept")) {
        override fun actionPerformed(e: AnActionEvent) = onAccept()
      })
      .notify(project)
  }

  private fun notification(content: String) =
    Notification(CodeWithMeCommonBundle.message("notification.group"), content, NotificationType.INFORMATION)
}
