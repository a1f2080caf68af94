/*
 * Collects thin-client session log directories for log upload and splits them into one entry for
 * the given project and one for every other session. getAdditionalLogFiles starts from the IDE log
 * directory and steps up a level when that directory is itself a session directory. It then scans
 * the sibling directories whose names match the session pattern and reads the fingerprints stored
 * in each one's sessions JSON. It compares those with the project's host fingerprints through
 * hasMatchingFp. The pattern, the entry names and the error message come from decrypt, which
 * decodes a companion table slot on first use and caches the result.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.log.LOG
import java.io.File
import java.nio.file.Path
import kotlin.io.path.name

internal class ThinClientLogProvider : LogProvider {
  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    // Each decrypt call receives only the low 32 bits of this Long, through toInt.
    val stringKey = 115877571187214L
    // The same pattern decides whether the log directory is itself a session and which siblings
    // are sessions.
    val thinClientSessionRegex = Regex(decrypt(646437240 + 22207, 646437240 + 38031, stringKey.toInt()))
    val logsPath = PathManager.getLogDir()
    var projectLogsDir: Path? = null
    var logsFilesDir = logsPath

    // When logging already happens inside a session directory, that directory is remembered as the
    // current one and the scan moves to its parent so that all sessions are visited.
    if (logsPath.name.matches(thinClientSessionRegex)) {
      projectLogsDir = logsPath
      logsFilesDir = logsPath.parent
    }

    try {
      val sessionRegex = thinClientSessionRegex
      // Stays null when there is no project; otherwise the calling thread blocks until the suspend
      // call fingerprintsData returns.
      val fingerprints = project?.let {
        runBlockingCancellable {
          fingerprintsData(it)
        }
      }?.fingerprints

      val projectThinClientLogs = mutableListOf<Path>()
      val otherThinClientLogs = mutableListOf<Path>()
      // listFiles gives null when the path is not a readable directory, and the whole directory is
      // then returned as one entry with an empty name.
      val logFiles = logsFilesDir.toFile().listFiles()
                     ?: return listOf(LogsEntry("", listOf(logsFilesDir)))
      logFiles.forEach {
        if (!it.isDirectory) return@forEach
        if (!it.name.matches(sessionRegex)) return@forEach
        val sessionsJson = it.resolve(FingerprintJsonManager.SESSIONS_JSON)
        // A session without a sessions JSON gets an empty list, which can never match.
        val clientFingerprints = sessionsJson.takeIf(File::exists)?.let { file ->
          FingerprintJsonManager().getFingerprints(file.toPath(), false)
        } ?: emptyList()

        // The name fallback applies only when host fingerprints are null, for example with no
        // project; an empty host list makes every session "other". With a null project and the log
        // dir inside a matching session directory, only that same-named sibling lands in the
        // project list.
        val isProjectThinClient = clientFingerprints.hasMatchingFp(fingerprints)
                                  || (fingerprints == null && it.name == projectLogsDir?.name)
        if (isProjectThinClient) {
          projectThinClientLogs.add(it.toPath())
        }
        else {
          otherThinClientLogs.add(it.toPath())
        }
      }

      // Both entries are always returned in this order, even when a list is empty.
      val projectLogsEntry = LogsEntry(decrypt(646437240 + 22205, -646437240 - 33314, stringKey.toInt()), projectThinClientLogs)
      val otherLogsEntry = LogsEntry(decrypt(646437240 + 22204, -646437240 - 10901, stringKey.toInt()), otherThinClientLogs)
      return listOf(projectLogsEntry, otherLogsEntry)
    }
    catch (e : Exception){
      // Any exception from the scan or from the fingerprint lookup is logged, and nothing is
      // offered for upload.
      LOG.error(decrypt(646437240 + 22203, 646437240 + 14263, stringKey.toInt()), e)
      return emptyList()
    }
  }

  /**
   * Returns false when either side is null or the host list is empty; otherwise each client
   * Fingerprint's fingerprint string is searched linearly in the host list.
   */
  private fun List<Fingerprint>?.hasMatchingFp(hostFingerprints: List<String>?): Boolean {
    if (hostFingerprints.isNullOrEmpty()) return false

    val clientFingerprints = this ?: return false

    return clientFingerprints.any { clientFingerprint ->
      hostFingerprints.contains(clientFingerprint.fingerprint)
    }

  }

  companion object {
    const val GET_FINGERPRINTS_TIMEOUT = 10

    // Encoded string table and the cache of its decoded entries
    private val encryptedStrings: Array<String?>
    /**
     * Holds decoded strings at the same slot index as encryptedStrings, filled lazily by decrypt.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Splits a packed string into at most five segments; the first segment's length comes from
     * segmentLength, and each later segment's length is the code of the character that follows the
     * previous segment.
     */
    init {
      val strings = arrayOfNulls<String>(5)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = '5'.code
      var position = -1
      var lastPass = false
      // Each segment is prefixed by its length and masked with a rolling 7-value key
      while (data.isNotEmpty()) {
        // Starting at -1 makes the first segment begin at index 0, and later increments skip the
        // length character.
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 89; 1 -> 100; 2 -> 115; 3 -> 106; 4 -> 44; 5 -> 27
            else -> 119
          }
          chars[j] = (chars[j].code xor (49 xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        // lastPass lets the loop switch once to a second data string that starts with a segment
        // length of 5, and it then stops.
        if (lastPass) break
        lastPass = true
        data = ""
        dataLength = data.length
        segmentLength = 5
        position = -1
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(5)
    }

    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // The slot uses only the low 16 bits of id xor key xor the constant; seed plays no part in
      // choosing it.
      val slot = (id xor key xor 0xffffe239.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = (encryptedStrings[slot] ?: return "").toCharArray()
        // The low byte of the first encoded character picks the shift from a fixed 256-entry
        // lookup, with 181 used for 255.
        val shift = when (chars[0].code and 0xff) {
          0 -> 45; 1 -> 26; 2 -> 85; 3 -> 136; 4 -> 249; 5 -> 134; 6 -> 33; 7 -> 209
          8 -> 173; 9 -> 91; 10 -> 166; 11 -> 214; 12 -> 156; 13 -> 189; 14 -> 187; 15 -> 141
          16 -> 202; 17 -> 154; 18 -> 51; 19 -> 9; 20 -> 170; 21 -> 39; 22 -> 175; 23 -> 29
          24 -> 221; 25 -> 207; 26 -> 196; 27 -> 168; 28 -> 52; 29 -> 139; 30 -> 36; 31 -> 222
          32 -> 158; 33 -> 101; 34 -> 41; 35 -> 54; 36 -> 223; 37 -> 96; 38 -> 120; 39 -> 59
          40 -> 123; 41 -> 55; 42 -> 93; 43 -> 108; 44 -> 155; 45 -> 254; 46 -> 234; 47 -> 149
          48 -> 106; 49 -> 225; 50 -> 129; 51 -> 24; 52 -> 142; 53 -> 73; 54 -> 77; 55 -> 167
          56 -> 20; 57 -> 118; 58 -> 174; 59 -> 152; 60 -> 195; 61 -> 67; 62 -> 42; 63 -> 28
          64 -> 198; 65 -> 182; 66 -> 220; 67 -> 74; 68 -> 102; 69 -> 236; 70 -> 119; 71 -> 218
          72 -> 224; 73 -> 66; 74 -> 84; 75 -> 32; 76 -> 228; 77 -> 22; 78 -> 145; 79 -> 237
          80 -> 92; 81 -> 125; 82 -> 164; 83 -> 105; 84 -> 244; 85 -> 56; 86 -> 89; 87 -> 215
          88 -> 128; 89 -> 72; 90 -> 197; 91 -> 107; 92 -> 15; 93 -> 240; 94 -> 13; 95 -> 216
          96 -> 185; 97 -> 18; 98 -> 112; 99 -> 38; 100 -> 205; 101 -> 186; 102 -> 211; 103 -> 7
          104 -> 252; 105 -> 11; 106 -> 204; 107 -> 79; 108 -> 213; 109 -> 12; 110 -> 124; 111 -> 147
          112 -> 87; 113 -> 14; 114 -> 3; 115 -> 69; 116 -> 246; 117 -> 251; 118 -> 190; 119 -> 140
          120 -> 165; 121 -> 82; 122 -> 8; 123 -> 248; 124 -> 58; 125 -> 162; 126 -> 103; 127 -> 206
          128 -> 137; 129 -> 148; 130 -> 179; 131 -> 208; 132 -> 157; 133 -> 159; 134 -> 0; 135 -> 104
          136 -> 71; 137 -> 53; 138 -> 199; 139 -> 127; 140 -> 151; 141 -> 80; 142 -> 231; 143 -> 57
          144 -> 183; 145 -> 48; 146 -> 227; 147 -> 130; 148 -> 153; 149 -> 6; 150 -> 40; 151 -> 150
          152 -> 133; 153 -> 68; 154 -> 34; 155 -> 200; 156 -> 247; 157 -> 100; 158 -> 114; 159 -> 232
          160 -> 203; 161 -> 210; 162 -> 64; 163 -> 178; 164 -> 61; 165 -> 238; 166 -> 17; 167 -> 192
          168 -> 226; 169 -> 21; 170 -> 35; 171 -> 31; 172 -> 117; 173 -> 161; 174 -> 2; 175 -> 4
          176 -> 109; 177 -> 88; 178 -> 171; 179 -> 86; 180 -> 245; 181 -> 76; 182 -> 253; 183 -> 239
          184 -> 250; 185 -> 111; 186 -> 201; 187 -> 10; 188 -> 19; 189 -> 44; 190 -> 95; 191 -> 27
          192 -> 219; 193 -> 62; 194 -> 46; 195 -> 47; 196 -> 43; 197 -> 212; 198 -> 126; 199 -> 176
          200 -> 94; 201 -> 116; 202 -> 160; 203 -> 217; 204 -> 188; 205 -> 132; 206 -> 184; 207 -> 99
          208 -> 23; 209 -> 81; 210 -> 97; 211 -> 5; 212 -> 49; 213 -> 144; 214 -> 121; 215 -> 177
          216 -> 122; 217 -> 230; 218 -> 191; 219 -> 1; 220 -> 113; 221 -> 70; 222 -> 255; 223 -> 138
          224 -> 243; 225 -> 60; 226 -> 90; 227 -> 25; 228 -> 30; 229 -> 233; 230 -> 242; 231 -> 135
          232 -> 194; 233 -> 163; 234 -> 143; 235 -> 75; 236 -> 169; 237 -> 193; 238 -> 50; 239 -> 146
          240 -> 78; 241 -> 65; 242 -> 83; 243 -> 180; 244 -> 98; 245 -> 172; 246 -> 131; 247 -> 63
          248 -> 115; 249 -> 37; 250 -> 241; 251 -> 110; 252 -> 229; 253 -> 16; 254 -> 235
          else -> 181
        }
        // The low byte of seed xor key feeds the even key and the next byte feeds the odd key. For
        // example, a low byte of 10 with shift 45 gives -35, which wraps to 221.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions are unmasked with two independently rolling keys
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the key right by 3 within one byte and mixes in the decoded character, so
            // each character depends on the earlier ones of the same parity. For example, 0x01
            // becomes 0x20 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The cache is keyed only by slot, so later calls for that slot return this string
        // whatever seed they pass.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
