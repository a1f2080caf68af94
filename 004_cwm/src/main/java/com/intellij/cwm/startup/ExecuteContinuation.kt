/*
 * Resumes the activity's suspending execute: each resume stores the Result, marks the label and
 * calls execute again with this object as its continuation, so the label and the saved slots carry
 * its progress between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.cwm.startup

import com.intellij.openapi.project.Project
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ExecuteContinuation(
  val activity: CodeWithMeStartupActivity, completion: Continuation<Any?>
) : ContinuationImpl(completion) {
  /**
   * Slots where execute can keep values across a suspension.
   */
  @JvmField var savedFirst: Any? = null
  @JvmField var savedSecond: Any? = null
  @JvmField var savedThird: Any? = null
  @JvmField var savedFourth: Any? = null
  private var result: Any? = null
  var label: Int = 0
  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sign bit tells execute that it is being resumed with this continuation.
    label = label or Int.MIN_VALUE
    @Suppress("UNCHECKED_CAST")
    return (activity::execute as (Project?, Continuation<Any?>) -> Any?)(null, this)
  }
}
