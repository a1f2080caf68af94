/*
 * Declares one package-level logger, obtained under the SessionHost class, for shared use.
 */
package com.jetbrains.rdserver.session2

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(SessionHost::class.java)
