package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

private val logger: Logger = logger<ThinClientTextControlHost>()

/** Hosts the frontend's side of the backend's text controls; what it does is logged under its name. */
internal class ThinClientTextControlHost
