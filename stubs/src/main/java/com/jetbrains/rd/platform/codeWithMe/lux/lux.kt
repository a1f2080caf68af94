// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.lux, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxTextAntialiasing
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxRectangle
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.RenderingHints

fun LxPoint.fromLxInt(): Point = Point(x, y)

fun Point.toLx(): LxPoint = LxPoint(x, y)

fun Dimension.toLx(): LxSize = LxSize(width, height)

fun Cursor.toLx(): LxCursor = LxCursor(type)

fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)

fun LxSize.fromLx(): Dimension = Dimension(width, height)

fun LxRectangle.fromLx(): Rectangle = Rectangle(x, y, width, height)

private val textAntialiasingHints = mapOf(
  LxTextAntialiasing.Default to RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
  LxTextAntialiasing.Off to RenderingHints.VALUE_TEXT_ANTIALIAS_OFF,
  LxTextAntialiasing.On to RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
  LxTextAntialiasing.Gasp to RenderingHints.VALUE_TEXT_ANTIALIAS_GASP,
  LxTextAntialiasing.LcdHrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB,
  LxTextAntialiasing.LcdHbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR,
  LxTextAntialiasing.LcdVrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB,
  LxTextAntialiasing.LcdVbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR,
)

/** The model of an AWT text antialiasing hint; an unknown hint is the default. */
fun Any?.textAntiAliasingHintToLx(): LxTextAntialiasing =
  textAntialiasingHints.entries.firstOrNull { it.value == this }?.key ?: LxTextAntialiasing.Default

fun LxTextAntialiasing.toAwtHint(): Any = textAntialiasingHints.getValue(this)

/** Whether an AWT fractional metrics hint turns them on. */
fun Any?.fractionalMetricsEnabled(): Boolean = this == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
