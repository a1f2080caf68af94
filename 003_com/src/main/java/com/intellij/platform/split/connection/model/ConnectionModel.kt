/*
 * Makes these connection helpers visible to Java as static methods of a class named
 * ConnectionModel.
 */
@file:JvmName("ConnectionModel")

package com.intellij.platform.split.connection.model

import com.intellij.platform.split.connection.ConnectionType
import com.intellij.platform.split.connection.core.SplitConnection

fun getConnectionType(connection: SplitConnection): ConnectionType = connection.type
