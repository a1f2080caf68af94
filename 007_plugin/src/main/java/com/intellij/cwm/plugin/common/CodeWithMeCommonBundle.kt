package com.intellij.cwm.plugin.common

import java.text.MessageFormat
import java.util.ResourceBundle

/** Messages shared by the host and the guest; a key that is not there gives itself. */
object CodeWithMeCommonBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.CodeWithMeCommonBundle") }

  @JvmStatic
  fun message(key: String, vararg params: Any): String =
    if (bundle.containsKey(key)) MessageFormat.format(bundle.getString(key), *params) else key
}
