/*
 * Wraps a PortForwardingSuggestion model object as a Suggestion, exposing the model's host port
 * number as the suggested host port.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.codeWithMe.model.PortForwardingSuggestion
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class SuggestionHolder(private val suggestion: PortForwardingSuggestion): Suggestion
{

    override fun getSuggestedHostPort():Int
    {
        return suggestion.hostPortNumber
    }


}
