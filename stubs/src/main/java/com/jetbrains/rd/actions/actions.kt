// Working replacement for the rd library: com.jetbrains.rd.actions, called members only.
package com.jetbrains.rd.actions

/** Names a quick fix that a client's tooltip offers, with the text it shows. */
class TooltipActionId(val myActionText: String)
