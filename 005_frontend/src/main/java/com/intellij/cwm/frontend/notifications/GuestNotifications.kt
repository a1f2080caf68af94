/*
 * Shows a guest why its session ended or that its following changed. Each dialog method stands for
 * one message key and hands it, with an optional message, to show, which opens a modal info box
 * and then calls the close callback. The following-stopped case instead posts a non-modal
 * information notification in the shared group.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** What a guest is told when its session ends or its following changes. */
object GuestNotifications {
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)?) = show("guest.limit.reached", null, onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)?) = show("no.retries.left", null, onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)?) = show("session.not.found", message, onClose)

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)?) = show("connection.declined", message, onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)?) = show("free.session.ended", null, onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)?) = show("kicked.by.host", null, onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)?) = show("session.ended.by.host", message, onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)?) = show("host.exiting", message, onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)?) = show("error", message, onClose)

  fun showFollowingStoppedNotification(project: Project) {
    Notification(CodeWithMeCommonBundle.message("notification.group"), CodeWithMeCommonBundle.message("following.stopped"),
                 NotificationType.INFORMATION).notify(project)
  }

  // A message box under the key's title, with the given message or the key's text; [onClose] runs once it is closed
  private fun show(key: String, message: String?, onClose: (() -> Unit)?) {
    // Text and title both come from the common bundle as dialog.<key>.text and dialog.<key>.title,
    // so a missing key shows the key string itself; a non-null message replaces only the text.
    Messages.showInfoMessage(message ?: CodeWithMeCommonBundle.message("dialog.$key.text"), CodeWithMeCommonBundle.message("dialog.$key.title"))
    // Runs only after the info box returns; a null callback is skipped.
    onClose?.invoke()
  }
}
