package com.intellij.cwm.connection.setup

/**
 * What the licence check looks at: the product codes whose licence counts, whether this build is a licensed one,
 * and the switch that LicenseValidator.isLicenseValid reads. They are set by the connection setup.
 */
internal object LicenseSettings {
  @Volatile
  var productNames: List<String> = emptyList()

  @Volatile
  var isLicensed: Boolean = false

  @Volatile
  var isEnabled: Boolean = false
}
