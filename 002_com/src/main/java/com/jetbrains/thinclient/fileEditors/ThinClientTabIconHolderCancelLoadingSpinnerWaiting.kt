/*
 * Wraps a coroutine job and, when invoked, calls the holder's guard-token check before cancelling
 * that job.
 */
package com.jetbrains.thinclient.fileEditors

import kotlinx.coroutines.Job

class ThinClientTabIconHolderCancelLoadingSpinnerWaiting(private val loadingSpinnerWaiting: Job) {
  operator fun invoke() {
    ThinClientTabIconHolder.guardToken()
    loadingSpinnerWaiting.cancel()
  }
}
