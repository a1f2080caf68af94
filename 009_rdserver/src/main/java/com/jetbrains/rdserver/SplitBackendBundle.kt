package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.ResourceBundle

/** The host's user-visible texts; a key that the bundle does not hold gives the key itself. */
object SplitBackendBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.SplitBackendBundle") }

  @JvmStatic
  fun message(key: String, vararg params: Any): String =
    if (bundle.containsKey(key)) MessageFormat.format(bundle.getString(key), *params) else key
}
