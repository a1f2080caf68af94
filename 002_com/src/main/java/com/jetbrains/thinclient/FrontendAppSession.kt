package com.jetbrains.thinclient

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rdclient.client.FrontendSession
import com.jetbrains.rdclient.client.getFrontendSessionOrNull

/** The application-level session with the backend, while one is open and not disposed. */
fun getFrontendAppSessionOrNull(): FrontendSession? =
  ApplicationManager.getApplication().getFrontendSessionOrNull()?.takeUnless { it.isDisposed }
