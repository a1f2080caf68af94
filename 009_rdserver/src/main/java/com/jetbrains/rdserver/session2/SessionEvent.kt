/*
 * Sealed marker for session events; implementors must share this module and package.
 */
package com.jetbrains.rdserver.session2

sealed interface SessionEvent
