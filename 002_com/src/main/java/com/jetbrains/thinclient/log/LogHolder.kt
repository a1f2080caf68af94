/*
 * Provides one shared logger registered under ThinClientEntry's class, which Java code reaches
 * through the LogHolder class.
 */
@file:JvmName("LogHolder")

package com.jetbrains.thinclient.log

import com.intellij.openapi.diagnostic.Logger

val LOG: Logger = Logger.getInstance(ThinClientEntry::class.java)
