package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Property

/** Whether the client shows the notification that the project's build files changed and need a reload. */
class ExternalSystemNotificationModel {
  val isNotificationVisible: Property<Boolean> = Property(false)
}

val Solution.externalSystemNotificationModel: ExternalSystemNotificationModel
  get() = getOrCreateExtension("externalSystemNotificationModel", ::ExternalSystemNotificationModel)
