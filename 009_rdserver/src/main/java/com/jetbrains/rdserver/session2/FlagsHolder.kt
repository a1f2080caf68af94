/*
 * Defines a memberless class that cannot be constructed outside itself.
 */
package com.jetbrains.rdserver.session2

class FlagsHolder private constructor()
