// Stand-in for the IDE host: com.intellij.openapi.editor.colors, plain, called members only.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import java.util.concurrent.CopyOnWriteArrayList

/** Names a kind of text attributes; the scheme gives a key its default attributes until others are set. */
class TextAttributesKey private constructor(val externalName: String, val defaultAttributes: TextAttributes?) {
  override fun toString(): String = externalName

  companion object {
    internal val keys = CopyOnWriteArrayList<TextAttributesKey>()

    @JvmStatic
    fun createTextAttributesKey(externalName: String, defaultAttributes: TextAttributes? = null): TextAttributesKey =
      keys.firstOrNull { it.externalName == externalName } ?: TextAttributesKey(externalName, defaultAttributes).also { keys.add(it) }
  }
}

object CodeInsightColors {
  @JvmField
  val HYPERLINK_ATTRIBUTES: TextAttributesKey =
    TextAttributesKey.createTextAttributesKey("HYPERLINK_ATTRIBUTES", TextAttributes(Color.BLUE, TextAttributes.LINE_UNDERSCORE))

  @JvmField
  val FOLLOWED_HYPERLINK_ATTRIBUTES: TextAttributesKey =
    TextAttributesKey.createTextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES", TextAttributes(Color.MAGENTA, TextAttributes.LINE_UNDERSCORE))
}

/** The editor font that the user chose: its family, sub-families and size. */
class FontPreferences internal constructor() {
  val fontFamily: String = java.awt.Font.MONOSPACED
  val regularSubFamily: String? = null
  val boldSubFamily: String? = null

  @Suppress("UNUSED_PARAMETER")
  fun getSize2D(fontFamily: String): Float = 13f
}

/** Told when the editor colour scheme changes. */
fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}

/** The attributes of the keys, as their defaults give them, and the editor font. */
class EditorColorsScheme internal constructor() {
  val fontPreferences: FontPreferences = FontPreferences()

  fun getAttributes(key: TextAttributesKey): TextAttributes? = key.defaultAttributes

  /** The key whose attributes these are, if any. */
  fun tryRecoverKey(attributes: TextAttributes?): TextAttributesKey? =
    attributes?.let { TextAttributesKey.keys.firstOrNull { key -> getAttributes(key) == it } }
}

class EditorColorsManager private constructor() {
  val globalScheme: EditorColorsScheme = EditorColorsScheme()

  companion object {
    private val instance = EditorColorsManager()

    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> =
      com.intellij.util.messages.Topic("editor colors", EditorColorsListener::class.java)

    @JvmStatic
    fun getInstance(): EditorColorsManager = instance
  }
}
