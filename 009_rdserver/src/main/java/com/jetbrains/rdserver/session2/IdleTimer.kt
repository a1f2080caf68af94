package com.jetbrains.rdserver.session2

import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

class IdleTimer(
    lifetime: Lifetime
) {
    private var lastActivity : LocalDateTime? = null

    init {
        lifetime.onTermination {
            resetTimestamp()
        }
    }

    // true while the lifetime is alive or has ended less than five minutes ago
    val isIdle : Boolean
        get() {
            val time = lastActivity ?: return true
            return ChronoUnit.MINUTES.between(time, LocalDateTime.now()) < 5
        }

    private fun resetTimestamp() {
        lastActivity = LocalDateTime.now()
    }
}
