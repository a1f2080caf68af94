/*
 * Serializable connection settings in which only the host name is required.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Missing optional fields deserialize to their null defaults.
 */
@Serializable
data class ConnectionInfo(
        val hostName: String,
        val userName: String? = null,
        val token: String? = null,
        val password: String? = null,
        val region: String? = null,
        val tag: String? = null
)
