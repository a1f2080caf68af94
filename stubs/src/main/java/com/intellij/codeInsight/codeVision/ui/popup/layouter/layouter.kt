// Stand-in for the IDE host: com.intellij.codeInsight.codeVision.ui.popup.layouter, plain, called members only.
package com.intellij.codeInsight.codeVision.ui.popup.layouter

import java.awt.Point
import java.awt.Rectangle

fun getCenter(rectangle: Rectangle): Point = Point(rectangle.centerX.toInt(), rectangle.centerY.toInt())
