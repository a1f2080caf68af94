/*
 * Declares an internal interface with no members.
 */
package com.intellij.platform.split.connection.state2

internal interface Assertions
