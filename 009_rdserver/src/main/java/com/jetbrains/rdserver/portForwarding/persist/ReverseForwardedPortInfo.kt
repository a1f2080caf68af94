package com.jetbrains.rdserver.portForwarding.persist

/** A reverse-forwarded port as it is saved: the client port and the host port it is opened on. */
data class ReverseForwardedPortInfo(val clientPortNumber: Int, val hostPortNumber: Int)
