package com.jetbrains.rdserver.links

import com.intellij.openapi.components.service

/** The links by which clients join the project of this host: one for a browser, one for the client launcher. */
class UnattendedLinksService {
  @Volatile
  var httpLink: String? = null
    private set

  @Volatile
  var gatewayLink: String? = null
    private set

  fun setLinks(httpLink: String, gatewayLink: String) {
    this.httpLink = httpLink
    this.gatewayLink = gatewayLink
  }

  companion object {
    fun getInstance(): UnattendedLinksService = service()
  }
}
