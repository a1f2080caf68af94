/*
 * Holds the outcome of a timestamp upgrade: a typed timestamp on success, or a message for failure
 * or retry.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

sealed class TimestampUpgradeResult {
  class Success<T : ActionTimestampModel>(val timestamp: ActionTimestamp<T>) : TimestampUpgradeResult()
  class Failure(val message: String) : TimestampUpgradeResult()
  class RetryRequest(val message: String) : TimestampUpgradeResult()
}
