/*
 * Collects the on-screen regions of marked Swing components into two shaded areas and one outline
 * path, then paints them onto a Graphics2D. A caller passes each component, with its ancestor
 * chain, to handleComponent. That method classifies the component as a BeControl (a client
 * property or BeControlsAccessibleJPanel) or a LuxFrontendPanel. It then adds or removes the
 * component's visible bounds, in drawComponent coordinates, depending on the nearest marked
 * ancestor. Unmarked trees, tables and lists outside any BeControl are scanned through their cell
 * renderers. The shapes build up across calls and are only drawn by paint, so paint must come
 * after every component has been handled.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Nothing here clears the three shapes, so an instance keeps adding regions until paint is called.
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of BeControl regions, minus any Lux panels or plain components that sit inside Lux
   * panels.
   */
  private val beControlShape = Area()
  /**
   * Union of Lux panel regions, minus any BeControls and plain components nested inside them.
   */
  private val luxControlShape = Area()
  /**
   * Rectangles of Lux panels found inside a BeControl; paint strokes them as outlines in the
   * opaque Be color.
   */
  private val beControlLine = GeneralPath()
  
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // nearest enclosing BeControl or Lux panel
    val dialog = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val beControl = isBeControl(component)
    val luxControl = isLuxControl(component)
    val beControlDialog = isBeControl(dialog)
    val luxControlDialog = isLuxControl(dialog)
    // A control inside an enclosing control of the same kind is skipped, because the outer one's
    // region already covers it.
    if (beControl && beControlDialog || luxControl && luxControlDialog) return

    // Ancestors must be handled before their descendants, because a subtract on a still-empty
    // shape is undone when the parent is added later. For example, a Lux panel at (0,0,100,100)
    // followed by a BeControl at (10,10,20,20) leaves the Lux area with a 20x20 hole that the Be
    // area fills.
    if (beControl) {
      val bounds = component.visibleBounds(drawComponent)
      beControlShape.add(Area(bounds))
      if (luxControlDialog) luxControlShape.subtract(Area(bounds))
      return
    }
    if (luxControl) {
      val bounds = component.visibleBounds(drawComponent)
      luxControlShape.add(Area(bounds))
      // A Lux panel inside a BeControl is cut out of the Be area and outlined, so its edges stay
      // visible over the Be shading.
      if (beControlDialog) {
        beControlLine.append(bounds, false)
        beControlShape.subtract(Area(bounds))
      }
      return
    }
    // A plain component inside a Lux panel punches a hole in both areas, so only uncovered panel
    // background stays shaded.
    if (luxControlDialog) {
      val bounds = component.visibleBounds(drawComponent)
      luxControlShape.subtract(Area(bounds))
      beControlShape.subtract(Area(bounds))
      return
    }
    // Plain components inside a BeControl add nothing; only those outside every marked ancestor
    // get their renderers inspected.
    if (!beControlDialog) {
      handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // When this registry flag is false, handleRenderer shades the whole host from one renderer, so
    // each loop below returns after its first row.
    val handleColors = Registry.get(decryptString(292210190, -292204739, 22823164007500L.toInt())).asBoolean()
    when (component) {
      is JTree -> {
        for (i in 0 until component.rowCount) {
          val nodeValue = component.getPathForRow(i).lastPathComponent
          // The renderer is always asked for an unselected, collapsed, unfocused leaf, whatever
          // the row's real state.
          val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(component, nodeValue, false, false, true, i, false)
          val bounds = component.getRowBounds(i)
          // Giving the renderer the row's bounds makes its size and offset match where the row is
          // drawn in the tree.
          rendererComponent.bounds = bounds
          handleRenderer(component, rendererComponent, nodeValue, handleColors)
          if (!handleColors) return
        }
      }
      is JTable -> {
        for (row in 0 until component.rowCount) {
          for (column in 0 until component.columnCount) {
            val nodeValue = component.getValueAt(row, column)
            val rendererComponent = component.getCellRenderer(row, column).getTableCellRendererComponent(component, nodeValue, false, false, row, column)
            rendererComponent.bounds = component.getCellRect(row, column, false)
            handleRenderer(component, rendererComponent, nodeValue, handleColors)
          }
          // The return sits after the column loop, so with the flag off every column of row 0 is
          // still handled.
          if (!handleColors) return
        }
      }
      is JList<*> -> {
        for (i in 0 until component.model.size) {
          val nodeValue = component.model.getElementAt(i)
          // The cast lets the list's renderer take any element type from the model.
          val rendererComponent = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(component, nodeValue, i, false, false)
          rendererComponent.bounds = component.getCellBounds(i, i)
          handleRenderer(component, rendererComponent, nodeValue, handleColors)
          if (!handleColors) return
        }
      }
    }
  }

  /**
   * With precise highlighting on and data that is not a BeControl, each marked component inside
   * the renderer gets its own rectangle. Otherwise the host's whole visible area is shaded once.
   * Example: a renderer at (0,40), size 200x20, holding a child at (16,2), size 50x16. The child
   * maps to (16,2,50,16) in renderer space, is clipped to 200x20 unchanged, and shifts to
   * (16,42,50,16) in host coordinates before conversion to drawComponent space.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // The traversal is lazy, includes rendererComponent itself, and yields only visible marked
    // components.
    val traverser = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }.filter { isLuxControl(it) || isBeControl(it) }
    val dataToI = !preciseHighlighting || isBeControlData(nodeValue)
    if (!dataToI) {
      // highlight each control found inside the renderer separately
      UIUtil.layoutRecursively(rendererComponent)
      val visibleRendererBounds = rendererComponent.bounds.intersection(component.visibleRect)
      // Rows scrolled out of the host's visible rectangle are skipped entirely.
      if (visibleRendererBounds.isEmpty) return

      for (c in traverser) {
        // A component that is both kinds goes to the Be area, because that check comes first.
        val area = when {
          isBeControl(c) -> beControlShape
          isLuxControl(c) -> luxControlShape
          else -> continue
        }

        // Clipping to the renderer's own size drops child parts that overflow the cell.
        var bounds = SwingUtilities.convertRectangle(c, Rectangle(0, 0, c.width, c.height), rendererComponent).intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (bounds.isEmpty) continue
        bounds.x += rendererComponent.x
        bounds.y += rendererComponent.y
        bounds = SwingUtilities.convertRectangle(component, bounds, drawComponent)

        area.add(Area(bounds))
      }
      return
    }

    // When neither the first marked component nor the data names a kind, nothing is added.
    val bounds = component.visibleBounds(drawComponent)
    val c = traverser.first()
    when {
      isBeControl(c) || isBeControlData(nodeValue) -> beControlShape.add(Area(bounds))
      isLuxControl(c) -> luxControlShape.add(Area(bounds))
    }
  }

  private fun JComponent.visibleBounds(drawComponent: Component): Rectangle {
    // visibleRect is in the component's own coordinates; converting it puts every shape in one
    // drawComponent space.
    val visibleRect = this.visibleRect
    return SwingUtilities.convertRectangle(this, visibleRect, drawComponent)
  }

  fun paint() {
    // Colors are re-read from the registry on each paint, so registry changes apply at the next
    // paint.
    val luxControlColor = getColor(Registry.get(decryptString(-760575335, 760577233, 42018425608406L.toInt())),
                                   Registry.get(decryptString(-760575334, 760562107, 42018425608406L.toInt())))

    val beControlColor = getColor(Registry.get(decryptString(-760575333, -760571525, 42018425608406L.toInt())),
                                  Registry.get(decryptString(-760575332, -760549884, 42018425608406L.toInt())))

    // The Lux area is filled first, so where the two areas overlap the Be fill is drawn on top.
    if (!luxControlShape.isEmpty) {
      g.color = luxControlColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = beControlColor
      g.fill(beControlShape)
    }
    // The outline reuses the Be color with full alpha, so it stays solid even when the fills are
    // translucent.
    g.color = UIUtil.toAlpha(beControlColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?) = when (component) {
              is JComponent -> component.getClientProperty(decryptString(520600317, 520592833, 52436735109302L.toInt())) != null || component is BeControlsAccessibleJPanel
              else -> component is BeControlsAccessibleJPanel
            }

  private fun isLuxControl(component: Component?) = when (component) {
              is LuxFrontendPanel -> true
              else -> false
            }

  private fun isBeControlData(data: Any?) = data is BeControl

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // asColor falls back to MAGENTA when the registry value cannot be read as a color. The
    // configured alpha then replaces the color's own alpha.
    var beControlShape2: Color = color.asColor(JBColor.MAGENTA)!!
    beControlShape2 = UIUtil.toAlpha(beControlShape2, alpha.asInteger())
    return beControlShape2
  }

  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // The string table is decoded once; single entries are decrypted lazily on first use.
    init {
      // There are 15 table slots; the second decodeSegment call starts at the count the first one
      // returned, so segments fill the table one after another.
      val strings = arrayOfNulls<String>(15)
      val count = decodeSegment("", 13, 14, strings, 0)
      decodeSegment("", 17, 33, strings, count)
      encryptedStrings = strings
      // Decrypted entries are cached per index, so each entry is computed at most once.
      decryptedStrings = arrayOfNulls(15)
    }

    // Each chunk is followed by a char holding the length of the next chunk.
    private fun decodeSegment(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (data.isNotEmpty()) {
        target[count++] = decodeChunk(data.substring(position, position + length), key)
        position += length
        if (position >= data.length) return count
        length = data[position].code
        position++
      }
      return count
    }

    /**
     * Each char is XORed with key XOR a mask chosen by its position modulo 7, so the masks repeat
     * every seven chars. The result is interned.
     */
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 124
          1 -> 74
          2 -> 7
          3 -> 102
          4 -> 84
          5 -> 87
          else -> 84
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The slot index is id XOR salt XOR a fixed constant, kept to its low 16 bits. It must fall
      // inside the 15-entry table.
      val index = (id xor salt xor 0xffff9246.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        // An empty slot returns an empty string without caching anything, so later calls check the
        // slot again.
        val chars = (encryptedStrings[index] ?: return "").toCharArray()
        // The low byte of the first stored char picks an offset from this 256-entry table.
        val offset = when (chars[0].code and 0xff) {
          0 -> 250
          1 -> 207
          2 -> 49
          3 -> 108
          4 -> 123
          5 -> 147
          6 -> 84
          7 -> 162
          8 -> 175
          9 -> 132
          10 -> 64
          11 -> 75
          12 -> 95
          13 -> 204
          14 -> 135
          15 -> 134
          16 -> 46
          17 -> 118
          18 -> 197
          19 -> 229
          20 -> 240
          21 -> 127
          22 -> 121
          23 -> 246
          24 -> 176
          25 -> 53
          26 -> 26
          27 -> 133
          28 -> 232
          29 -> 178
          30 -> 128
          31 -> 141
          32 -> 237
          33 -> 247
          34 -> 72
          35 -> 82
          36 -> 152
          37 -> 85
          38 -> 87
          39 -> 70
          40 -> 225
          41 -> 156
          42 -> 155
          43 -> 36
          44 -> 173
          45 -> 110
          46 -> 76
          47 -> 161
          48 -> 226
          49 -> 116
          50 -> 153
          51 -> 100
          52 -> 35
          53 -> 43
          54 -> 215
          55 -> 145
          56 -> 214
          57 -> 65
          58 -> 34
          59 -> 165
          60 -> 51
          61 -> 227
          62 -> 98
          63 -> 67
          64 -> 185
          65 -> 102
          66 -> 163
          67 -> 216
          68 -> 136
          69 -> 239
          70 -> 139
          71 -> 212
          72 -> 40
          73 -> 115
          74 -> 233
          75 -> 57
          76 -> 242
          77 -> 171
          78 -> 89
          79 -> 28
          80 -> 44
          81 -> 22
          82 -> 243
          83 -> 103
          84 -> 193
          85 -> 199
          86 -> 254
          87 -> 241
          88 -> 21
          89 -> 13
          90 -> 93
          91 -> 38
          92 -> 191
          93 -> 50
          94 -> 52
          95 -> 81
          96 -> 179
          97 -> 137
          98 -> 218
          99 -> 157
          100 -> 88
          101 -> 210
          102 -> 86
          103 -> 220
          104 -> 200
          105 -> 0
          106 -> 253
          107 -> 180
          108 -> 8
          109 -> 10
          110 -> 101
          111 -> 167
          112 -> 4
          113 -> 92
          114 -> 39
          115 -> 55
          116 -> 166
          117 -> 25
          118 -> 107
          119 -> 24
          120 -> 198
          121 -> 94
          122 -> 106
          123 -> 177
          124 -> 61
          125 -> 251
          126 -> 159
          127 -> 169
          128 -> 56
          129 -> 83
          130 -> 113
          131 -> 6
          132 -> 80
          133 -> 255
          134 -> 78
          135 -> 213
          136 -> 5
          137 -> 187
          138 -> 208
          139 -> 231
          140 -> 124
          141 -> 66
          142 -> 71
          143 -> 31
          144 -> 11
          145 -> 222
          146 -> 18
          147 -> 30
          148 -> 126
          149 -> 143
          150 -> 195
          151 -> 33
          152 -> 73
          153 -> 120
          154 -> 9
          155 -> 12
          156 -> 221
          157 -> 105
          158 -> 192
          159 -> 223
          160 -> 209
          161 -> 47
          162 -> 154
          163 -> 170
          164 -> 119
          165 -> 172
          166 -> 148
          167 -> 249
          168 -> 202
          169 -> 60
          170 -> 230
          171 -> 138
          172 -> 168
          173 -> 228
          174 -> 54
          175 -> 140
          176 -> 42
          177 -> 16
          178 -> 182
          179 -> 45
          180 -> 111
          181 -> 19
          182 -> 1
          183 -> 125
          184 -> 211
          185 -> 77
          186 -> 59
          187 -> 142
          188 -> 190
          189 -> 189
          190 -> 29
          191 -> 91
          192 -> 114
          193 -> 151
          194 -> 245
          195 -> 217
          196 -> 248
          197 -> 206
          198 -> 58
          199 -> 158
          200 -> 244
          201 -> 62
          202 -> 252
          203 -> 23
          204 -> 69
          205 -> 27
          206 -> 181
          207 -> 7
          208 -> 235
          209 -> 32
          210 -> 205
          211 -> 186
          212 -> 97
          213 -> 122
          214 -> 99
          215 -> 90
          216 -> 219
          217 -> 174
          218 -> 109
          219 -> 130
          220 -> 79
          221 -> 17
          222 -> 68
          223 -> 149
          224 -> 196
          225 -> 20
          226 -> 131
          227 -> 63
          228 -> 96
          229 -> 184
          230 -> 41
          231 -> 104
          232 -> 112
          233 -> 236
          234 -> 188
          235 -> 224
          236 -> 201
          237 -> 117
          238 -> 160
          239 -> 203
          240 -> 234
          241 -> 183
          242 -> 144
          243 -> 150
          244 -> 37
          245 -> 14
          246 -> 146
          247 -> 164
          248 -> 238
          249 -> 3
          250 -> 2
          251 -> 48
          252 -> 74
          253 -> 194
          254 -> 15
          else -> 129
        }
        val mixed = seed xor salt
        // The even and odd starting keys are the low and high bytes of seed XOR salt, minus the
        // offset, wrapped into 0..255. For example, 16 minus 50 gives -34, which becomes 222.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key is rotated right by 3 within one byte, then XORed with the char just
            // decoded. Every even or odd position therefore depends on all earlier ones of the
            // same parity. For example, key 1 rotates to 32.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      // The cached entry is returned, so repeated calls with the same index yield the same
      // interned instance.
      return decryptedStrings[index]!!
    }
  }
}
