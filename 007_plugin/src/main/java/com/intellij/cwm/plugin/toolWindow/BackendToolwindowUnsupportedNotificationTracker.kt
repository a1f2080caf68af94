/*
 * Adds a warning banner to the header of each tool window whose backend mode is unsupported for
 * the local client session, but only while the project has followers. The banner is removed from
 * every tool window when the last follower leaves. Three subscriptions set up in the constructor
 * drive this: tool windows being shown, changes to the follower set, and the session becoming
 * disabled. A per-decorator KEY flag records that the user closed the banner, which blocks it from
 * coming back until the session is disabled. Message keys and the KEY name come from a string
 * table in the companion that is decoded and cached on first use.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.getLifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  init {
    val connection = project.getMessageBus().connect()
    // The `!!` throws during construction if there is no project session for the local client;
    // this one session is captured for every mode lookup below.
    val session: ClientProjectSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!

    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // With no followers nothing is added here; windows already open when the first follower
        // arrives are handled by the followers handler below.
        if (!hasFollowers()) return
        val isUnsupportedInContext = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session).isUnsupported
        if (isUnsupportedInContext) {
          addNotification(toolWindow)
        }
      }
    })

    // Local flag captured by the lambda so that banners are added once per stretch of non-empty
    // followers rather than on every follower change.
    var isShown = false
    UserManager.getInstance(project).followers.advise(project.getLifetime()) { _ ->
      val hasFollowers = hasFollowers()
      // Example: followers going from 0 to 1 scans and adds banners; 1 to 2 finds isShown true and
      // does nothing; 2 to 0 removes the banners from all tool windows.
      if (hasFollowers) {
        if (!isShown) {
          isShown = true
          val toolWindowManager = ToolWindowManager.getInstance(project)
          for (id in toolWindowManager.toolWindowIds) {
            // An id whose tool window cannot be fetched is skipped.
            val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
            val isUnsupportedInContext = BackendToolWindowModeProvider.getBackendToolWindowMode(id, session).isUnsupported
            if (isUnsupportedInContext) {
              addNotification(toolWindow)
            }
          }
        }
      } else if (isShown) {
        isShown = false
        val toolWindowManager = ToolWindowManager.getInstance(project)
        for (id in toolWindowManager.toolWindowIds) {
          val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
          // Only headers currently holding a MyNotification are cleared, so other header content
          // is left alone.
          removeNotification(toolWindow)
        }
      }
    }

    // Each time sessionEnabled turns false, the dismissal flag is cleared on every created
    // decorator, so closed banners can show again later; banners themselves are not removed here.
    UserManager.getInstance(project).sessionEnabled
      .whenFalse(project.getLifetime()) { _: Lifetime ->
        val toolWindowManager = ToolWindowManager.getInstance(project)
        val toolWindowIds = toolWindowManager.toolWindowIds
        for (id in toolWindowIds) {
          var toolWindow = toolWindowManager.getToolWindow(id) ?: continue
          // Windows whose content manager has not been created are skipped, the same guard used by
          // addNotification and removeNotification.
          if (toolWindow.contentManagerIfCreated == null) continue
          toolWindow = toolWindow as? ToolWindowEx ?: continue
          var decorator: InternalDecorator? = toolWindow.decorator
          decorator = decorator as? InternalDecoratorImpl ?: continue
          ClientProperty.remove(decorator, KEY)
        }
      }
  }

  /**
   * Checks the same followers collection that the constructor advises on.
   */
  private fun hasFollowers(): Boolean {
    return !UserManager.getInstance(project).followers.isEmpty()
  }

  private fun addNotification(toolWindow: ToolWindow) {
    // A window with no created content manager gets no banner; it is picked up again the next time
    // it is shown.
    if (toolWindow.contentManagerIfCreated == null) return
    val toolWindowEx = toolWindow as? ToolWindowEx
    val decorator = toolWindowEx?.decorator
    val internalDecorator = decorator as? InternalDecoratorImpl
    if (internalDecorator == null) return
    // The user closed the banner on this decorator; it stays hidden until the sessionEnabled
    // handler removes KEY.
    if (ClientProperty.get(internalDecorator, KEY) == true) return
    // A banner is only put into an empty header, so an existing header component is never replaced
    // and banners never stack.
    if (internalDecorator.headerComponent == null) {
      val notification = MyNotification()
      // Text and tooltip are bundle messages whose keys are read from the companion's string
      // table.
      notification.setText(CodeWithMeBackendBundle.message(decryptString(-917490000 - -11004, 917490000 + 10213, 42398999645023L.toInt())))
      notification.setToolTipText(CodeWithMeBackendBundle.message(decryptString(-917490000 - -11005, 917490000 - 14278, 42398999645023L.toInt())))
      notification.setCloseAction {
        // If something else has replaced the banner, closing does nothing, so a foreign header is
        // never cleared or marked as dismissed.
        if (internalDecorator.headerComponent !is MyNotification) return@setCloseAction
        ClientProperty.put(internalDecorator, KEY, true)
        internalDecorator.headerComponent = null
      }
      internalDecorator.headerComponent = notification
    }
  }

  private fun removeNotification(toolWindow: ToolWindow) {
    if (toolWindow.contentManagerIfCreated == null) return
    val toolWindowEx = toolWindow as? ToolWindowEx
    val decorator = toolWindowEx?.decorator
    val internalDecorator = decorator as? InternalDecoratorImpl
    if (internalDecorator == null) return
    // Other header components are left in place.
    if (internalDecorator.headerComponent !is MyNotification) return
    internalDecorator.headerComponent = null
  }

  /**
   * Marker subclass that lets the add, close and remove paths recognise their own banner through
   * `is` checks.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  companion object {
    /**
     * Both arrays hold 8 slots indexed alike: the first is filled by the companion init, the
     * second caches decoded results.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(8)
    private val decryptedStrings: Array<String?> = arrayOfNulls(8)

    init {
      // Splits the two length-prefixed blobs into the encoded string table
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 7
      var position = -1
      var seed = 49
      var inSecondBlob = false
      // Each entry is a run of chars that starts after a length char and is XORed with seed xor
      // chunkKey(index % 7); when the first blob runs out, the loop switches once to the second
      // blob with a chunk length of 30 and a seed of 9, then stops.
      while (blob.isNotEmpty()) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (seed xor chunkKey(index % 7))).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        if (inSecondBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 30
        position = -1
        seed = 9
        inSecondBlob = true
      }
    }

    // Set on a tool window decorator once the user has closed the notification there
    val KEY: Key<Boolean> = Key.create(
      decryptString(
        -1667210400 - 24515, -1667210400 - 7749, 69598277822826L.toInt()
      )
    )

    /**
     * Values cycle every 7 chars because the caller passes index % 7.
     */
    private fun chunkKey(position: Int): Int = when (position) {
      0 -> 58; 1 -> 32; 2 -> 42; 3 -> 57; 4 -> 13; 5 -> 22
      else -> 78
    }

    /**
     * Lookup for 0 to 254 that returns a value from 0 to 255; any other input gives 231.
     */
    private fun keyOffset(value: Int): Int = when (value) {
      0 -> 76; 1 -> 17; 2 -> 114; 3 -> 100; 4 -> 169; 5 -> 82; 6 -> 73; 7 -> 186
      8 -> 192; 9 -> 70; 10 -> 104; 11 -> 211; 12 -> 230; 13 -> 95; 14 -> 101; 15 -> 207
      16 -> 225; 17 -> 166; 18 -> 224; 19 -> 115; 20 -> 171; 21 -> 78; 22 -> 71; 23 -> 132
      24 -> 18; 25 -> 180; 26 -> 209; 27 -> 67; 28 -> 54; 29 -> 29; 30 -> 181; 31 -> 138
      32 -> 10; 33 -> 45; 34 -> 12; 35 -> 47; 36 -> 74; 37 -> 86; 38 -> 27; 39 -> 3
      40 -> 121; 41 -> 46; 42 -> 217; 43 -> 91; 44 -> 33; 45 -> 13; 46 -> 38; 47 -> 143
      48 -> 58; 49 -> 189; 50 -> 216; 51 -> 22; 52 -> 164; 53 -> 194; 54 -> 251; 55 -> 90
      56 -> 137; 57 -> 52; 58 -> 141; 59 -> 184; 60 -> 4; 61 -> 98; 62 -> 103; 63 -> 25
      64 -> 237; 65 -> 228; 66 -> 145; 67 -> 148; 68 -> 16; 69 -> 50; 70 -> 120; 71 -> 31
      72 -> 158; 73 -> 19; 74 -> 222; 75 -> 15; 76 -> 40; 77 -> 24; 78 -> 28; 79 -> 234
      80 -> 131; 81 -> 168; 82 -> 173; 83 -> 88; 84 -> 97; 85 -> 87; 86 -> 1; 87 -> 102
      88 -> 140; 89 -> 252; 90 -> 162; 91 -> 221; 92 -> 93; 93 -> 61; 94 -> 178; 95 -> 233
      96 -> 244; 97 -> 200; 98 -> 109; 99 -> 196; 100 -> 187; 101 -> 245; 102 -> 232; 103 -> 226
      104 -> 56; 105 -> 201; 106 -> 92; 107 -> 175; 108 -> 159; 109 -> 20; 110 -> 215; 111 -> 119
      112 -> 35; 113 -> 57; 114 -> 30; 115 -> 213; 116 -> 254; 117 -> 160; 118 -> 37; 119 -> 14
      120 -> 69; 121 -> 64; 122 -> 80; 123 -> 84; 124 -> 190; 125 -> 75; 126 -> 68; 127 -> 48
      128 -> 155; 129 -> 108; 130 -> 116; 131 -> 72; 132 -> 165; 133 -> 123; 134 -> 174; 135 -> 150
      136 -> 94; 137 -> 240; 138 -> 89; 139 -> 77; 140 -> 255; 141 -> 99; 142 -> 144; 143 -> 153
      144 -> 241; 145 -> 133; 146 -> 136; 147 -> 41; 148 -> 32; 149 -> 83; 150 -> 11; 151 -> 195
      152 -> 203; 153 -> 157; 154 -> 253; 155 -> 112; 156 -> 146; 157 -> 227; 158 -> 53; 159 -> 149
      160 -> 167; 161 -> 156; 162 -> 127; 163 -> 238; 164 -> 214; 165 -> 147; 166 -> 43; 167 -> 106
      168 -> 42; 169 -> 185; 170 -> 206; 171 -> 182; 172 -> 39; 173 -> 96; 174 -> 65; 175 -> 128
      176 -> 66; 177 -> 170; 178 -> 125; 179 -> 118; 180 -> 130; 181 -> 219; 182 -> 126; 183 -> 55
      184 -> 247; 185 -> 199; 186 -> 188; 187 -> 172; 188 -> 51; 189 -> 202; 190 -> 250; 191 -> 220
      192 -> 249; 193 -> 124; 194 -> 204; 195 -> 5; 196 -> 36; 197 -> 236; 198 -> 248; 199 -> 154
      200 -> 59; 201 -> 176; 202 -> 246; 203 -> 113; 204 -> 151; 205 -> 105; 206 -> 110; 207 -> 197
      208 -> 235; 209 -> 117; 210 -> 179; 211 -> 129; 212 -> 21; 213 -> 139; 214 -> 161; 215 -> 152
      216 -> 23; 217 -> 243; 218 -> 163; 219 -> 229; 220 -> 134; 221 -> 44; 222 -> 223; 223 -> 26
      224 -> 191; 225 -> 242; 226 -> 9; 227 -> 135; 228 -> 34; 229 -> 205; 230 -> 81; 231 -> 183
      232 -> 62; 233 -> 7; 234 -> 122; 235 -> 198; 236 -> 85; 237 -> 60; 238 -> 63; 239 -> 2
      240 -> 210; 241 -> 8; 242 -> 239; 243 -> 193; 244 -> 49; 245 -> 0; 246 -> 142; 247 -> 212
      248 -> 6; 249 -> 208; 250 -> 111; 251 -> 218; 252 -> 79; 253 -> 177; 254 -> 107
      else -> 231
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The index is masked to 16 bits and must fall within 0 to 7 to address the two tables.
      val index = (id xor salt xor 0x6af1) and 0xffff
      if (decryptedStrings[index] == null) {
        // A null table entry ends the call without caching anything.
        val chars = (encryptedStrings[index] ?: return "").toCharArray()
        val offset = keyOffset(chars[0].code and 0xff)
        val mixed = seed xor salt
        // The even key comes from the low byte of seed xor salt and the odd key from the next
        // byte, each minus the offset and wrapped into 0 to 255; for example, a low byte of 16
        // with offset 76 gives -60, then 196.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Rolling key: an 8-bit rotate right by 3, then XOR with the char just decoded, so
            // each char depends on the previous one of the same parity; for example, 196 rotates
            // to 152 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same index return the same instance without
        // decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
