/*
 * Formats localized messages: the bundle loads once, on first use, and then MessageFormat fills
 * each key's text with its params.
 */
package com.intellij.quarkus

import java.text.MessageFormat
import java.util.ResourceBundle

private const val BUNDLE = "messages.QuarkusBundle"

object QuarkusBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  @JvmStatic
  fun message(key: String, vararg params: Any): String = MessageFormat.format(bundle.getString(key), *params)
}
