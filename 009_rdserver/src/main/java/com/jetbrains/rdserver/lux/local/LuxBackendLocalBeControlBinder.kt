/*
 * Decides which Swing components in a Lux UI tree are handed over whole as backend controls, and
 * binds the ones it accepts. accept is asked about each component. It returns ACCEPT_SKIP_SUBTREE
 * for well-controlizable components, permitted consoles, qualifying editors and JCEF browser
 * panels, so their children are not examined on their own; every other component is rejected. bind
 * then turns an accepted component into a model for the adapter's session, switches off local
 * editor painting for the binding's lifetime and reports which component hosts it. The companion
 * keeps an encoded table of log messages that decryptString decodes on first use.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.util.UserDataHolder
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import java.awt.Dialog
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

/**
 * Provides binding for:
 * - [EditorComponentImpl]
 * - [com.intellij.execution.impl.ConsoleViewImpl]
 * - [com.intellij.execution.console.LanguageConsoleImpl]
 * - [com.intellij.ui.jcef.JBCefBrowser.MyPanel]
 */
class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {

    /**
     * The checks run in order and the first match wins. A component that RemoteTransferUIManager
     * already considers well controlizable is accepted before any type-specific rule runs, so the
     * forbidden-flag and editor checks below never apply to it. Accepting always skips the
     * subtree, so an accepted console or editor is bound as one unit and its inner Swing children
     * are never offered separately.
     */
    override fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior {
        if (RemoteTransferUIManager.isWellBeControlizable(component)) return AcceptBehavior.ACCEPT_SKIP_SUBTREE

        if (component is ConsoleViewImpl && shouldAcceptComponent(component)) return AcceptBehavior.ACCEPT_SKIP_SUBTREE

        if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) return AcceptBehavior.ACCEPT_SKIP_SUBTREE

        if (component is JBCefBrowser.MyPanel) return AcceptBehavior.ACCEPT_SKIP_SUBTREE

        return AcceptBehavior.DO_NOT_ACCEPT
    }

    /**
     * Accepts a console unless RemoteTransferUIManager marks it as forbidden for Lux, so this is
     * simply the negation of that flag.
     */
    private fun shouldAcceptComponent(component: JComponent): Boolean {
        val isForbidden = RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
        if (isForbidden) return false
        else {
            return true
        }
    }

    /**
     * An editor is accepted only if all of these hold: it is not marked forbidden, it is not a
     * diff editor, its window is not a settings host, no window in its ownership chain is modal,
     * and its outer component has no JScrollPane among its ancestors. Any one failure rejects it,
     * and the later checks are then skipped.
     */
    private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {

        val editorEx = component.editor
        // The forbidden flag is read from the editor object, cast to UserDataHolder, not from the
        // EditorComponentImpl that was passed in.
        val isForbidden = RemoteTransferUIManager.isBeControlizationForbiddenInLux(editorEx as UserDataHolder)
        if (isForbidden) return false

        if (editorEx.editorKind == EditorKind.DIFF) return false

        // Only an exact Boolean true stored under SETTINGS_HOST_WINDOW_KEY counts. A missing root
        // pane, a window that is not a RootPaneContainer, or any other property value all evaluate
        // to false here.
        val isSettingsHost = (adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
        if (isSettingsHost) return false
        val isModal = isWindowOrItsAncestorModal(adapter.window)
        if (isModal) return false

        // This uses the editor's outer component rather than the EditorComponentImpl itself, so
        // the editor's own scroll pane does not count as an enclosing pane unless it sits on the
        // path being tested.
        val scrollablePane = component.editor.component
        val isHuge = isInsideScrollPane(scrollablePane)
        if (isHuge) return false

        return true
    }

    private fun isInsideScrollPane(component: Component): Boolean {
        // Builds the chain of parent links from the given component up to the top of the hierarchy
        // and reports whether any element of that chain is a JScrollPane.
        return TreeTraverse.pathToRoot<Component>(component) { it.parent }.any { it is JScrollPane }
    }


    /**
     * Recurses through owner links until a modal Dialog is found or the chain ends with a null
     * owner. For example, a non-modal window owned by a modal dialog returns true on the second
     * call, while a top-level frame with no owner returns false.
     */
    private fun isWindowOrItsAncestorModal(window: Window): Boolean {
        if (window is Dialog && window.isModal) {
            return true
        }
        window.owner?.let {
            if (isWindowOrItsAncestorModal(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns null, after logging an error, when the adapter has no session; in that case no model
     * is built and painting is left as it was. Otherwise every value it creates is tied to the
     * given lifetime.
     */
    override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {

        val session = adapter.session ?: run {
            logger.error(decryptString(834881537, 834883592, 834889426) + adapter)
            return null
        }

        // The model is built in the LUX conversion context and tracks the component for as long as
        // the lifetime lives.
        val beControl = component.toBeModel(TrackOptions(session = session, conversionContext = BeConversionContext.LUX), lifetime)

        // Local painting is turned off only after the model exists, and it comes back
        // automatically when the lifetime ends.
        suppressPainting(component, lifetime)

        val hostComponent: JComponent = getHostComponent(component)

        // The model is wrapped as an LxLocalBeControl and paired with the host component chosen
        // below, which for editors is not the component that was passed in.
        return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(beControl), hostComponent)
    }

    /**
     * Chooses what to switch off by runtime type. LanguageConsoleImpl is matched before
     * ConsoleViewImpl, so a component that matches both takes the branch that covers both of its
     * editors. JCEF panels need nothing here.
     */
    private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
        when (component) {
            is EditorComponentImpl -> {
                val editor = component.editor
                editor.suppressEditorPainting(lifetime)
            }

            is LanguageConsoleImpl -> {
                (component.editor as EditorImpl).suppressEditorPainting(lifetime)
                (component.consoleEditor as EditorImpl).suppressEditorPainting(lifetime)
            }

            is ConsoleViewImpl -> {
                val editor = component.editor as EditorImpl
                editor.suppressEditorPainting(lifetime)
            }

            is JBCefBrowser.MyPanel -> {
                // do nothing
            }

            else -> {
                // Any other component type gets no suppression at all. A warning is logged only
                // when RemoteTransferUIManager does not report the component as painted quickly.
                if (!RemoteTransferUIManager.isPaintedQuickly(component)) {
                    logger.warn(decryptString(967273765, 967266540, 967263226) + component)
                }
            }
        }
    }

    /**
     * bracketIfAlive runs the first action immediately and registers the second to run when the
     * lifetime terminates, but only if the lifetime is still alive. On an already-terminated
     * lifetime painting is never suppressed, so it can never be left stuck off.
     */
    private fun EditorImpl.suppressEditorPainting(lifetime: Lifetime) {
        lifetime.bracketIfAlive(
            { suppressPainting(true) },
            { suppressPainting(false) }
        )
    }

    /**
     * For an editor the host is its scroll pane, so the binding covers the whole scrolling
     * container and not just the inner editing surface. Every other component hosts itself.
     */
    private fun getHostComponent(component: JComponent): JComponent {
        val hostComponent: JComponent = when (component) {
            is EditorComponentImpl -> component.editor.scrollPane
            else -> component
        }
        return hostComponent
    }

    companion object {
        // Encoded string table; entries are decoded on first use by decryptString
        private val encryptedStrings: Array<String?>
        /**
         * A cache indexed by the same slot numbers as encryptedStrings; an entry stays null until
         * decryptString decodes that slot for the first time.
         */
        private val decryptedStrings: Array<String?>

        init {
            // Holds up to 15 decoded chunks, filled in order through count.
            val strings = arrayOfNulls<String>(15)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var chunkLength = 14
            var blobKey = 123
            var onSecondBlob = false
            var offset = -1
            while (true) {
                if (blob.isEmpty()) break
                offset++
                val chars = blob.substring(offset, offset + chunkLength).toCharArray()
                for (j in chars.indices) {
                    // The mask repeats every seven characters and depends only on a character's
                    // position within its chunk, not on the chunk itself.
                    val mask = when (j % 7) {
                        0 -> 93
                        1 -> 37
                        2 -> 76
                        3 -> 62
                        4 -> 114
                        5 -> 117
                        else -> 112
                    }
                    // Each character is XORed with the current blob key combined with the position
                    // mask, so the same position in a chunk from the other blob uses a different
                    // key.
                    chars[j] = (chars[j].code xor (blobKey xor mask)).toChar()
                }
                strings[count++] = String(chars).intern()
                // Moves past the chunk just read. While the blob still has characters left, the
                // next character's code gives the length of the following chunk.
                offset += chunkLength
                if (offset < blobLength) {
                    // each following chunk is prefixed by its length
                    chunkLength = blob[offset].code
                    continue
                }
                // Exactly two blobs are processed. After the first one, the loop switches to the
                // second with its own starting chunk length and key, and it stops when the second
                // is used up.
                if (onSecondBlob) break
                blob = ""
                blobLength = blob.length
                chunkLength = 2
                blobKey = 27
                onSecondBlob = true
                offset = -1
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(15)
        }

        private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

        /**
         * Returns the cached string for a slot if it has already been decoded. Otherwise it
         * decodes once, stores the result and returns it; a slot with no encoded entry yields an
         * empty string and is not cached. The slot is taken from the low 16 bits of slotKey XOR
         * salt XOR 0x2ed4, and cipherKey XOR salt supplies the two starting key bytes.
         */
        private fun decryptString(slotKey: Int, cipherKey: Int, salt: Int): String {
            val slot = (slotKey xor salt xor 0x2ed4) and 0xffff
            decryptedStrings[slot]?.let { return it }
            val chars = (encryptedStrings[slot] ?: return "").toCharArray()
            // The low byte of the first encoded character selects a shift from a fixed 256-entry
            // table. Codes 0 through 254 are listed, and 255 falls through to the else value.
            val shift = when (chars[0].code and 0xff) {
                0 -> 96
                1 -> 120
                2 -> 201
                3 -> 132
                4 -> 39
                5 -> 63
                6 -> 21
                7 -> 149
                8 -> 122
                9 -> 44
                10 -> 134
                11 -> 83
                12 -> 66
                13 -> 182
                14 -> 95
                15 -> 32
                16 -> 157
                17 -> 108
                18 -> 158
                19 -> 147
                20 -> 102
                21 -> 183
                22 -> 180
                23 -> 226
                24 -> 65
                25 -> 5
                26 -> 114
                27 -> 163
                28 -> 237
                29 -> 94
                30 -> 190
                31 -> 118
                32 -> 91
                33 -> 173
                34 -> 236
                35 -> 6
                36 -> 243
                37 -> 99
                38 -> 47
                39 -> 146
                40 -> 93
                41 -> 151
                42 -> 73
                43 -> 222
                44 -> 27
                45 -> 223
                46 -> 29
                47 -> 69
                48 -> 111
                49 -> 24
                50 -> 227
                51 -> 113
                52 -> 217
                53 -> 140
                54 -> 197
                55 -> 212
                56 -> 67
                57 -> 194
                58 -> 35
                59 -> 150
                60 -> 167
                61 -> 22
                62 -> 187
                63 -> 207
                64 -> 106
                65 -> 184
                66 -> 19
                67 -> 220
                68 -> 239
                69 -> 218
                70 -> 80
                71 -> 138
                72 -> 60
                73 -> 124
                74 -> 125
                75 -> 33
                76 -> 155
                77 -> 28
                78 -> 49
                79 -> 130
                80 -> 245
                81 -> 90
                82 -> 72
                83 -> 101
                84 -> 255
                85 -> 16
                86 -> 139
                87 -> 254
                88 -> 135
                89 -> 18
                90 -> 23
                91 -> 133
                92 -> 251
                93 -> 68
                94 -> 143
                95 -> 10
                96 -> 171
                97 -> 41
                98 -> 97
                99 -> 177
                100 -> 64
                101 -> 181
                102 -> 82
                103 -> 225
                104 -> 119
                105 -> 0
                106 -> 127
                107 -> 234
                108 -> 61
                109 -> 40
                110 -> 54
                111 -> 70
                112 -> 248
                113 -> 249
                114 -> 30
                115 -> 89
                116 -> 152
                117 -> 20
                118 -> 98
                119 -> 55
                120 -> 9
                121 -> 161
                122 -> 204
                123 -> 174
                124 -> 156
                125 -> 224
                126 -> 42
                127 -> 188
                128 -> 12
                129 -> 205
                130 -> 235
                131 -> 252
                132 -> 172
                133 -> 196
                134 -> 232
                135 -> 169
                136 -> 179
                137 -> 128
                138 -> 37
                139 -> 166
                140 -> 110
                141 -> 208
                142 -> 112
                143 -> 87
                144 -> 175
                145 -> 210
                146 -> 38
                147 -> 74
                148 -> 137
                149 -> 148
                150 -> 43
                151 -> 219
                152 -> 216
                153 -> 238
                154 -> 215
                155 -> 46
                156 -> 160
                157 -> 191
                158 -> 17
                159 -> 214
                160 -> 189
                161 -> 86
                162 -> 136
                163 -> 52
                164 -> 193
                165 -> 92
                166 -> 250
                167 -> 185
                168 -> 121
                169 -> 75
                170 -> 162
                171 -> 231
                172 -> 178
                173 -> 116
                174 -> 159
                175 -> 170
                176 -> 244
                177 -> 3
                178 -> 131
                179 -> 78
                180 -> 199
                181 -> 104
                182 -> 36
                183 -> 242
                184 -> 141
                185 -> 211
                186 -> 45
                187 -> 145
                188 -> 84
                189 -> 26
                190 -> 2
                191 -> 164
                192 -> 25
                193 -> 203
                194 -> 105
                195 -> 58
                196 -> 115
                197 -> 34
                198 -> 51
                199 -> 154
                200 -> 202
                201 -> 126
                202 -> 62
                203 -> 117
                204 -> 165
                205 -> 71
                206 -> 229
                207 -> 59
                208 -> 107
                209 -> 233
                210 -> 192
                211 -> 57
                212 -> 176
                213 -> 153
                214 -> 88
                215 -> 129
                216 -> 85
                217 -> 15
                218 -> 168
                219 -> 186
                220 -> 246
                221 -> 103
                222 -> 253
                223 -> 100
                224 -> 241
                225 -> 11
                226 -> 142
                227 -> 200
                228 -> 79
                229 -> 221
                230 -> 240
                231 -> 50
                232 -> 48
                233 -> 81
                234 -> 123
                235 -> 195
                236 -> 1
                237 -> 76
                238 -> 14
                239 -> 213
                240 -> 53
                241 -> 77
                242 -> 228
                243 -> 206
                244 -> 109
                245 -> 8
                246 -> 56
                247 -> 144
                248 -> 247
                249 -> 4
                250 -> 7
                251 -> 13
                252 -> 198
                253 -> 230
                254 -> 209
                else -> 31
            }
            val mixed = cipherKey xor salt
            // Each starting key byte is reduced by the shift and wrapped into the range 0 to 255.
            // For example, a low byte of 10 with a shift of 20 gives -10, which becomes 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Characters at even and odd positions are decoded with two separate running keys.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // After each character the key is rotated right by three bits within eight
                    // bits and XORed with the decoded character, so every later character depends
                    // on all the ones decoded before it at the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // The interned result is stored in the cache, so later calls for the same slot skip
            // decoding and return that same instance.
            val result = String(chars).intern()
            decryptedStrings[slot] = result
            return result
        }
    }
}
