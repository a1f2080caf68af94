package com.jetbrains.thinclient.connection

/**
 * Why a client's connection ended, as the exit code of its session, numbered in the order that the guest's handler
 * lists them: 0 is a success and 1 a cold start, so the exits that the state tracker itself makes show nothing.
 */
enum class ConnectionCode(private val code: Int) {
  CONNECTION_SUCCESS(0),
  SESSION_COLD_START(1),
  LIMIT_REACHED(2),
  SESSION_DECLINED(3),
  GUEST_LIMIT_REACHED(4),
  INVALID_PROTO_VERSION(5),
  PASSWORD_NEEDED(6),
  SESSION_NOT_FOUND(7),
  CONNECTION_DECLINED(8),
  MAX_GUESTS_REACHED(9),
  KICK_FROM_HOST(10),
  SESSION_TERMINATION(11),
  HOST_EXIT(12),
  UNKNOWN(13),
  ERROR(14),
  OTHER_CONTROLLER_LAUNCHED(15);

  fun value(): Int = code
}
