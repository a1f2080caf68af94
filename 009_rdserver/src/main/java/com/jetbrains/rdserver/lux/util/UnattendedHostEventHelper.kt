/*
 * Turns an incoming Lx client event into an AWT event for a given window and dispatches it through
 * the IDE event queue. convertAndDispatchLxEvent is the entry point: it calls convertLxEvent,
 * which picks a fromLx overload by event kind and, for window events, resolves the referenced
 * window through convertLxEvent0. Before dispatch it updates the keyboard-focus peer for window
 * focus events unless a registry flag is set, feeds mouse events to the mouse-info peer, and, for
 * input-method events, may select the character before the caret. Log and error texts come from
 * encodedStrings, are decoded on first use by decryptString and are cached in decodedStrings.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

internal object UnattendedHostEventHelper {

  // Encoded string table, unpacked once; entries are decoded lazily by decryptString
  private val encodedStrings: Array<String?> = unpackStrings()
  /**
   * Cache of decoded texts, indexed like encodedStrings; a slot stays null until decryptString
   * fills it.
   */
  private val decodedStrings = arrayOfNulls<String>(14)

  private val logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

  /**
   * Looked up on every access rather than stored, so each call sees whatever instance
   * LuxHostService.getInstance returns at that moment.
   */
  private val hostService: LuxHostService get() = LuxHostService.getInstance()

  /**
   * Returns the dispatched AWT event, or null when conversion yields null, in which case nothing
   * is logged or dispatched. refEvent is passed only to mouse-event conversion.
   */
  fun convertAndDispatchLxEvent(
    session: ClientAppSession,
    lxEvent: LxEvent,
    target: Window,
    refEvent: MouseEvent? = null
  ): AWTEvent? {
    val key = 19882634376083L.toInt()
    val convert = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null
    // The guard means the text decoding and string concatenation run only when trace logging is
    // enabled.
    if (logger.isTraceEnabled) logger.trace(decryptString(-1230747300 - 4937, 1230747300 + 15604, key) + lxEvent +
                                            decryptString(-1230747300 - 4936, -1230747300 - -4525, key) + convert)
    if (convert is WindowEvent) {
      FocusManagerImpl.FOCUS_REQUESTS_LOG.debug { decryptString(-1230747300 - 4934, 1230747300 - 10108, key) + convert }
      // When the registry flag is true, the focus peer is left untouched and the event is only
      // dispatched below.
      val registryFlag = Registry.`is`(decryptString(-1230747300 - 4933, -1230747300 - 9534, key))
      if (!registryFlag) {
        when (convert.id) {
          // The focus peer is set before dispatch, so focus queries made while the event is
          // handled already see the new window; a lost-focus event clears it to null.
          WindowEvent.WINDOW_GAINED_FOCUS -> {
            IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(convert.window)
          }
          WindowEvent.WINDOW_LOST_FOCUS -> {
            IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(null)
          }
        }
      }
    }

    if (convert is MouseEvent) {
      IdeMouseInfoPeer.processMouseEvent(convert, target)
      // The cast requires target's peer to be a LuxWindowPeer and throws ClassCastException
      // otherwise; on mouse exit the cursor is refreshed at once.
      if (convert.id == MouseEvent.MOUSE_EXITED) {
        (AWTAccessor.getComponentAccessor().getPeer(target) as LuxWindowPeer).updateCursorImmediately()
      }
    }

    if (lxEvent is LxInputMethodEvent) {
      // Selecting happens before dispatch, so the converted input-method event then acts on that
      // one-character selection.
      if (lxEvent.selectPreviousCharacter) {
        selectPreviousCharacter(convert.source)
      }
    }
    IdeEventQueue.getInstance().dispatchEvent(convert)
    return convert
  }

  /**
   * With the caret at offset 5 it selects 4..5; at offset 0 nothing changes. Sources that are
   * neither an editor component nor a text component are ignored.
   */
  private fun selectPreviousCharacter(editorComponent: Any) {
    if (editorComponent is EditorComponentImpl) {
      val editor = editorComponent.editor

      val offset = editor.getCaretModel().getOffset()
      if (offset > 0) {
        editor.getSelectionModel().setSelection(offset - 1, offset)
      }
    }
    else if (editorComponent is JTextComponent) {
      val offset = editorComponent.caret.dot
      if (offset > 0) {
        editorComponent.select(offset - 1, offset)
      }
    }
  }


  private fun convertLxEvent(
    clientId: ClientId,
    e: LxEvent,
    target: Window,
    mouseToDispatchLater: MouseEvent?
  ): AWTEvent? {
    val key = 91270998962097L.toInt()
    // Each event kind goes to its own fromLx overload, and window events also receive
    // convertLxEvent0 to resolve window references; any other LxEvent subtype throws
    // IllegalStateException through error.
    return when (e) {
      is LxKeyEvent -> fromLx(e, clientId, target)
      is LxMouseEventBase -> fromLx(e, clientId, target, false, mouseToDispatchLater)
      is LxInputMethodEvent -> fromLx(e, clientId, target)
      is LxWindowEvent -> fromLx(e, clientId, target, ::convertLxEvent0)
      else -> error(decryptString(1351069560 - 17725, 1351069560 - 30402, key) + e)
    }
  }

  /**
   * Resolves a client window reference to a local Window, returning null for a null reference. IDE
   * frames and non-Lux windows both map to the last focused IDE window, Lux windows go through the
   * host service adapter by id, and popups through the controller session.
   */
  private fun convertLxEvent0(lxWindowRef: LxWindowRef?): Window? {
    val key = 89274753916713L.toInt()
    if (lxWindowRef == null) return null
    return when (lxWindowRef) {
      is LxIdeFrameRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
      is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
      is LxLuxWindowRef -> {
        val id = lxWindowRef.id
        val component = hostService.getAdapter(id)
        component?.window
      }
      is LxPopupWindowRef -> {
        val id = lxWindowRef.id
        val controllerSession = application.controllerSessionOrNull
        val popupWindow = controllerSession?.let { BackendBeAbstractPopup.getPopupWindow(id, it) }
        // Returns early when a popup is found; otherwise it logs a warning with the id and falls
        // through to return null.
        if (popupWindow != null) {
          return popupWindow
        }
        logger.warn(decryptString(436332030 - (-29858).toChar().code, -436332030 - -(-27016).toChar().code, key) + id +
                    decryptString(436332030 - (-29859).toChar().code, -436332030 - -(-14401).toChar().code, key))
        popupWindow
      }
      else -> error(decryptString(436332030 - (-29864).toChar().code, -436332030 - -(-23769).toChar().code, key) + lxWindowRef)
    }
  }

  /**
   * Fills the 14-slot table from two blocks, the second starting at the index where the first
   * stopped.
   */
  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(14)
    val count = unpackBlock("", 7, 80, strings, 0)
    unpackBlock("", 20, 76, strings, count)
    return strings
  }

  // A block holds length-prefixed entries; the first entry's length is given separately
  private fun unpackBlock(packed: String, firstLength: Int, mask: Int, into: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    var pos = 0
    // Each pass decodes one entry by XORing every char with mask combined with blockKey of its
    // position modulo 7, interns it, then reads the next entry's length from the char right after
    // it. The return value is the next free index.
    while (true) {
      if (packed.isEmpty()) return count
      val chars = packed.substring(pos, pos + length).toCharArray()
      for (j in chars.indices) {
        chars[j] = (chars[j].code xor (mask xor blockKey(j % 7))).toChar()
      }
      into[count++] = String(chars).intern()
      pos += length
      // Stopping once pos reaches the end means no length char is read past the end of packed.
      if (pos >= packed.length) return count
      length = packed[pos].code
      pos++
    }
  }

  /**
   * Called only with j % 7, so inputs are 0..6 and the else branch serves position 6.
   */
  private fun blockKey(position: Int): Int = when (position) {
    0 -> 37
    1 -> 27
    2 -> 8
    3 -> 33
    4 -> 66
    5 -> 115
    else -> 57
  }

  /**
   * Decodes one table entry, with id and key selecting the slot and salt and key seeding the
   * per-parity XOR keys; the decoded result is cached, so each slot is decoded at most once.
   */
  private fun decryptString(id: Int, salt: Int, key: Int): String {
    // The slot index is id XOR key XOR a fixed constant, truncated to the low 16 bits.
    val index = (id xor key xor 0xffffc583L.toInt()) and 0xffff
    decodedStrings[index]?.let { return it }
    val chars = (encodedStrings[index] ?: return "").toCharArray()
    // The shift comes from the low byte of the entry's first char and is subtracted from both
    // starting keys.
    val shift = substitution(chars[0].code and 0xff)
    val mixed = salt xor key
    // Both keys are wrapped back into 0..255; for example, a low byte of 10 and a shift of 30 give
    // -20, which becomes 236.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate keys, so each half of the text forms its own chain.
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // The key is rotated right by 3 bits within a byte and then XORed with the just-decoded
        // char, so each char's key depends on all earlier chars of the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    // The result is interned and stored, so later calls for the same index return it from the
    // cache without decoding.
    val result = String(chars).intern()
    decodedStrings[index] = result
    return result
  }

  /**
   * Fixed lookup giving the shift for decryptString; it has explicit cases for 0..254, and any
   * other input, including 255, yields 255.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 157
    1 -> 212
    2 -> 93
    3 -> 184
    4 -> 110
    5 -> 247
    6 -> 208
    7 -> 195
    8 -> 186
    9 -> 234
    10 -> 34
    11 -> 202
    12 -> 226
    13 -> 246
    14 -> 43
    15 -> 127
    16 -> 94
    17 -> 20
    18 -> 107
    19 -> 236
    20 -> 178
    21 -> 192
    22 -> 132
    23 -> 50
    24 -> 28
    25 -> 166
    26 -> 118
    27 -> 129
    28 -> 172
    29 -> 154
    30 -> 135
    31 -> 245
    32 -> 3
    33 -> 17
    34 -> 144
    35 -> 138
    36 -> 46
    37 -> 6
    38 -> 235
    39 -> 52
    40 -> 16
    41 -> 14
    42 -> 53
    43 -> 72
    44 -> 142
    45 -> 164
    46 -> 248
    47 -> 78
    48 -> 85
    49 -> 103
    50 -> 99
    51 -> 139
    52 -> 204
    53 -> 163
    54 -> 63
    55 -> 120
    56 -> 66
    57 -> 54
    58 -> 181
    59 -> 64
    60 -> 145
    61 -> 47
    62 -> 179
    63 -> 211
    64 -> 114
    65 -> 122
    66 -> 88
    67 -> 183
    68 -> 45
    69 -> 62
    70 -> 215
    71 -> 4
    72 -> 156
    73 -> 160
    74 -> 228
    75 -> 222
    76 -> 229
    77 -> 61
    78 -> 67
    79 -> 75
    80 -> 209
    81 -> 27
    82 -> 249
    83 -> 214
    84 -> 59
    85 -> 106
    86 -> 220
    87 -> 44
    88 -> 56
    89 -> 253
    90 -> 123
    91 -> 231
    92 -> 159
    93 -> 155
    94 -> 7
    95 -> 187
    96 -> 196
    97 -> 112
    98 -> 24
    99 -> 193
    100 -> 210
    101 -> 218
    102 -> 12
    103 -> 26
    104 -> 137
    105 -> 49
    106 -> 244
    107 -> 176
    108 -> 223
    109 -> 25
    110 -> 100
    111 -> 97
    112 -> 102
    113 -> 31
    114 -> 35
    115 -> 233
    116 -> 90
    117 -> 136
    118 -> 65
    119 -> 239
    120 -> 11
    121 -> 10
    122 -> 84
    123 -> 29
    124 -> 96
    125 -> 148
    126 -> 60
    127 -> 92
    128 -> 124
    129 -> 199
    130 -> 206
    131 -> 42
    132 -> 149
    133 -> 207
    134 -> 69
    135 -> 188
    136 -> 77
    137 -> 108
    138 -> 32
    139 -> 169
    140 -> 165
    141 -> 111
    142 -> 152
    143 -> 125
    144 -> 126
    145 -> 36
    146 -> 73
    147 -> 8
    148 -> 55
    149 -> 116
    150 -> 58
    151 -> 13
    152 -> 18
    153 -> 38
    154 -> 143
    155 -> 130
    156 -> 225
    157 -> 227
    158 -> 162
    159 -> 237
    160 -> 180
    161 -> 189
    162 -> 205
    163 -> 22
    164 -> 232
    165 -> 198
    166 -> 161
    167 -> 167
    168 -> 79
    169 -> 134
    170 -> 81
    171 -> 217
    172 -> 128
    173 -> 19
    174 -> 0
    175 -> 76
    176 -> 197
    177 -> 98
    178 -> 146
    179 -> 200
    180 -> 86
    181 -> 2
    182 -> 182
    183 -> 216
    184 -> 113
    185 -> 80
    186 -> 203
    187 -> 95
    188 -> 168
    189 -> 71
    190 -> 105
    191 -> 21
    192 -> 70
    193 -> 57
    194 -> 133
    195 -> 219
    196 -> 190
    197 -> 37
    198 -> 250
    199 -> 175
    200 -> 51
    201 -> 109
    202 -> 238
    203 -> 104
    204 -> 1
    205 -> 252
    206 -> 30
    207 -> 9
    208 -> 242
    209 -> 171
    210 -> 191
    211 -> 23
    212 -> 5
    213 -> 201
    214 -> 48
    215 -> 115
    216 -> 117
    217 -> 41
    218 -> 131
    219 -> 150
    220 -> 33
    221 -> 91
    222 -> 173
    223 -> 15
    224 -> 230
    225 -> 254
    226 -> 213
    227 -> 158
    228 -> 140
    229 -> 177
    230 -> 151
    231 -> 74
    232 -> 153
    233 -> 87
    234 -> 243
    235 -> 101
    236 -> 174
    237 -> 39
    238 -> 119
    239 -> 240
    240 -> 251
    241 -> 89
    242 -> 82
    243 -> 221
    244 -> 241
    245 -> 121
    246 -> 141
    247 -> 194
    248 -> 147
    249 -> 83
    250 -> 68
    251 -> 224
    252 -> 170
    253 -> 185
    254 -> 40
    else -> 255
  }
}
