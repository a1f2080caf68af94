/*
 * Shows the host an information notification when a following is moved from one user to another.
 * It goes to the common notification group and carries a display id, so it can be told apart from
 * other notifications in that group.
 */
package com.intellij.cwm.plugin.ui

import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel

/** The notifications that the host shows, each under its display id. */
object CWMHostNotifications {
  enum class DisplayId(val value: String) {
    FOLLOWING_RETARGETED("cwm.host.following.retargeted"),
  }

  /**
   * The message gets the two users' names in order: the former lead first, then the new one.
   */
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Notification(CodeWithMeCommonBundle.message("notification.group"),
                 CodeWithMeBackendBundle.message("following.retargeted", fromUser.name, toUser.name), NotificationType.INFORMATION)
      .setDisplayId(DisplayId.FOLLOWING_RETARGETED.value)
      .notify(project)
  }
}
