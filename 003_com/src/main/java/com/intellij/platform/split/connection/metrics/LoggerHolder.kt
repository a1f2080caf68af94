/*
 * Logger keyed to the WireTrafficStats class, shared by code in this module.
 */
package com.intellij.platform.split.connection.metrics

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(WireTrafficStats::class.java)
