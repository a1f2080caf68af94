package com.jetbrains.rdserver.clipboard

/** The address under which the host knows a file of the client's file system at this path: with '/' separators. */
fun String.toRemoteFileAddress(): String = replace('\\', '/')
