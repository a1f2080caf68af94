// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.ViewableList

/** The clients that are active in a project: the values of their client ids. */
class CwmActiveClientsModel {
  val activeClients: ViewableList<String> = ViewableList()
}

val Solution.cwmActiveClientsModel: CwmActiveClientsModel
  get() = getOrCreateExtension("cwmActiveClientsModel", ::CwmActiveClientsModel)
