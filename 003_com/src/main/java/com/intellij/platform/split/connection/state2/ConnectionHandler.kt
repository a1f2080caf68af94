/*
 * Declares a class with no members and a private constructor.
 */
package com.intellij.platform.split.connection.state2

class ConnectionHandler private constructor()
