package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.ActionTimestampModel
import java.util.UUID

/** A port-forwarding suggestion that an action of the client was invoked on. */
data class SuggestionTimestampModel(val suggestionId: UUID) : ActionTimestampModel()
