package com.intellij.cwm.connection.setup.common

/** The scope in which the licence check reads the stamps and the hidden licence constants. */
internal object LicenseContext
