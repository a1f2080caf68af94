package com.jetbrains.rdserver.unattendedHost.logs

import com.intellij.openapi.diagnostic.logger

private val logger = logger<BackendMessagePoolExporter>()
