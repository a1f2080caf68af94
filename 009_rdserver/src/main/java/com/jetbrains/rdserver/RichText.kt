package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.RichTextModel
import java.awt.Color

/** The text as rich text for the frontend, in [foreground] if one is given. */
fun String.toRichText(foreground: Color?): RichTextModel = RichTextModel(this, foreground)
