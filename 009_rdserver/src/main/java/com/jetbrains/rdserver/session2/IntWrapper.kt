/*
 * Wraps an Int as Valued with value-based equality; toString prepends a fixed prefix.
 */
package com.jetbrains.rdserver.session2

data class IntWrapper(override val value: Int) : Valued {
    private companion object {
        const val prefix: String = ""
    }

    override fun toString(): String = "$prefix$value"
}
