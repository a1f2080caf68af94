package com.intellij.platform.split.connection.state2

internal object Sentinel : Assertions {
    private val XOR_SEQ = intArrayOf(
        0x3A, 0x34, 0x4D, 0x36, 0x30, 0x1B, 0x7C
    )

    // Decoded once at initialization with a position-dependent XOR key.
    private val text =
        ""
            .toCharArray()
            .mapIndexed { index, ch ->
                val xorKey = XOR_SEQ[index % XOR_SEQ.size]
                (ch.code xor 0x54 xor xorKey).toChar()
            }
            .joinToString("")
            .intern()

    override fun toString(): String = text

    override fun hashCode() = 1453302783

    override fun equals(other: Any?) = this === other || other is Sentinel
}
