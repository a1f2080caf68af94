package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.ResourceBundle

/** Messages of the host's side; a key that is not there gives itself. */
object CodeWithMeBackendBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.CodeWithMeBackendBundle") }

  @JvmStatic
  fun message(key: String, vararg params: Any): String =
    if (bundle.containsKey(key)) MessageFormat.format(bundle.getString(key), *params) else key
}
