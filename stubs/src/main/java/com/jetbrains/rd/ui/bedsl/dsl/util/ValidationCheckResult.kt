// Stand-in for the rd UI DSL: com.jetbrains.rd.ui.bedsl.dsl.util, plain, called members only.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

/** The outcome of checking a text box: an error with its message, or passed. */
data class ValidationCheckResult(val message: String = "", val validationState: ValidationStates = ValidationStates.validationError)
