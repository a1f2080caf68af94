/*
 * Declares an empty class whose private constructor prevents outside instantiation.
 */
package com.jetbrains.rdserver.session2

class ConstantsHolder private constructor()
