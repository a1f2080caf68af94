/*
 * Declares an empty Helpers class whose only constructor is private, so no outside code can create
 * one.
 */
package com.intellij.cwm.startup

class Helpers private constructor()
