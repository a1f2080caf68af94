/*
 * Declares a class with no members that only it can construct.
 */
package com.jetbrains.rdserver.session2

class UtilityHolder private constructor()
