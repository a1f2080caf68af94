package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.ResourceBundle

private const val BUNDLE = "messages.PlatformFrontendSplitBundle"

/** The client's user-visible texts; a key that the bundle does not hold gives the key itself. */
object PlatformFrontendSplitBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  @JvmStatic
  fun message(key: String, vararg params: Any): String =
    if (bundle.containsKey(key)) MessageFormat.format(bundle.getString(key), *params) else key
}
