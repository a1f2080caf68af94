// Stand-in for the IDE host: com.jetbrains.rdclient.ui, plain, called members only.
package com.jetbrains.rdclient.ui

/** HTML from the backend's rich text. */
object RichTextHtmlUtils {
  /** The HTML with its attributed parts highlighted; this host has no highlighting to add, so it is given back as it is. */
  fun highlightAttributedParts(html: String): String? = html
}
