/*
 * Exception with a nullable message and no cause.
 */
package com.intellij.platform.split.connection.errors

class PlainConnectionException(message: String?) : Exception(message)
