/*
 * Declares a class whose private constructor blocks creating it from outside.
 */
package com.jetbrains.thinclient.flow2

class Util private constructor()
