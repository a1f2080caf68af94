/*
 * Builds a patch holding the initial state of a set of text controls for one client session. It
 * opens an accumulating patch-engine session, has each document synchronizer send its initial text
 * and each editor synchronizer its caret state, then builds and clears the patch. Afterwards it
 * checks that no patch opened by this call is still active, closing any it finds, and schedules
 * markup recovery for the touched documents and editors on the application thread. Log and
 * assertion texts come from an encoded string table that decryptString decodes lazily and caches.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine
import java.lang.invoke.MethodHandles

internal val LOG = Logger.getInstance(BackendEditorHost::class.java)

// Per-position XOR masks for the packed string segments
private val SEGMENT_MASK = intArrayOf(19, 80, 47, 101, 100, 38, 23)

// Start offsets for the rolling string keys, chosen by the first character of an encoded string
private val CHAR_SHIFTS = intArrayOf(
  129, 158, 148, 14, 215, 6, 145, 88, 75, 44, 95, 142, 54, 104, 190, 61,
  122, 123, 91, 98, 189, 119, 187, 83, 49, 106, 250, 109, 248, 230, 15, 240,
  18, 125, 238, 195, 229, 242, 94, 151, 127, 163, 120, 29, 30, 199, 60, 140,
  171, 31, 133, 82, 186, 102, 3, 92, 22, 89, 223, 149, 159, 168, 211, 221,
  28, 58, 51, 34, 226, 216, 85, 100, 24, 121, 161, 188, 73, 112, 178, 52,
  196, 146, 182, 81, 141, 201, 116, 8, 17, 16, 143, 246, 197, 110, 235, 252,
  177, 79, 181, 237, 225, 115, 35, 108, 68, 32, 1, 37, 47, 247, 74, 192,
  222, 234, 132, 118, 84, 213, 155, 72, 147, 45, 135, 160, 59, 134, 206, 57,
  176, 245, 208, 167, 164, 200, 9, 251, 253, 25, 55, 87, 136, 233, 56, 40,
  212, 166, 48, 183, 111, 130, 20, 80, 93, 191, 113, 5, 220, 4, 218, 42,
  170, 99, 138, 232, 70, 71, 50, 11, 137, 53, 239, 172, 33, 180, 254, 184,
  103, 105, 217, 7, 10, 198, 126, 13, 21, 101, 63, 19, 249, 152, 2, 144,
  43, 41, 165, 214, 224, 157, 39, 62, 154, 0, 23, 26, 90, 162, 128, 210,
  173, 97, 231, 77, 207, 76, 175, 107, 185, 64, 236, 219, 131, 156, 205, 203,
  86, 38, 194, 124, 67, 139, 209, 96, 78, 12, 169, 204, 150, 243, 227, 69,
  244, 228, 66, 117, 193, 46, 241, 255, 179, 27, 153, 65, 114, 174, 202, 36
)

private val encryptedStrings: Array<String?> = decodeStringTable()
/**
 * Cache parallel to encryptedStrings; a null slot means that entry has not been decoded yet.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

// Unpacks the encoded string table: each blob is a run of length-prefixed segments
// (the first segment's length is fixed), XOR-ed with a per-blob key.
private fun decodeStringTable(): Array<String?> {
  val table = arrayOfNulls<String>(17)
  // count runs across all blobs, so the second blob's entries follow the first's in the 17-slot
  // table.
  var count = 0
  val blobs = arrayOf("", "")
  val firstLengths = intArrayOf(27, 13)
  val keys = intArrayOf(26, 80)
  for (blobIndex in blobs.indices) {
    val blob = blobs[blobIndex]
    // A blob with no characters adds no entries and skips the substring reads below, which would
    // otherwise go out of range.
    if (blob.isEmpty()) continue
    var length = firstLengths[blobIndex]
    var pos = 0
    while (true) {
      val chars = blob.substring(pos, pos + length).toCharArray()
      for (j in chars.indices) {
        // Each char is XOR-ed with the blob key combined with a mask picked by position mod 7; for
        // key 26 at position 0 the mask is 19, giving 26 xor 19 = 9.
        chars[j] = (chars[j].code xor (keys[blobIndex] xor SEGMENT_MASK[j % 7])).toChar()
      }
      table[count++] = String(chars).intern()
      pos += length
      if (pos >= blob.length) break
      // The length of every segment after the first is stored as one char just before it; pos++
      // steps past that length char.
      length = blob[pos].code
      pos++
    }
  }
  return table
}

// Decodes and caches one entry of the string table
private fun decryptString(selector: Int, seed: Int, key: Int): String {
  // Only the low 16 bits are kept, and the result must lie in 0..16 or the array accesses throw.
  val index = (selector xor key xor 0xfffff490.toInt()) and 0xffff
  if (decryptedStrings[index] == null) {
    // A missing table entry returns "" without caching, so it is checked again on every call.
    val chars = (encryptedStrings[index] ?: return "").toCharArray()
    val shift = CHAR_SHIFTS[chars[0].code and 0xff]
    val mixed = seed xor key
    // Keys for even and odd positions come from the low and second bytes of seed xor key, minus
    // the shift and wrapped into 0..255; for example 10 - 129 = -119 becomes 137.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // Rotates the 8-bit key right by 3 and XORs in the decoded char, so each key depends on
        // earlier decoded chars at the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    decryptedStrings[index] = String(chars).intern()
  }
  return decryptedStrings[index]!!
}

internal suspend fun getEditorStates(
  session: ClientAppSession,
  ids: List<TextControlId>
): RdPatch {
  // toInt keeps only the low 32 bits; every decryptString call in this function uses this same
  // key.
  val stringKey = 36390768004448L.toInt()
  // The message lambda runs only when JVM assertions are enabled and the list is empty.
  assert(ids.isNotEmpty()) { decryptString(489896432, -489903973, stringKey) }
  LOG.warn(decryptString(489896433, 489910078, stringKey) + session.clientId + decryptString(489896434, 489883984, stringKey) + ids)

  val patch = try {
    val instance = BackendEditorHost.getInstance(session)
    val engine = session.getEngine()
    val token = decryptString(489896435, 489908413, stringKey)
    engine.softAssertThereIsNoActivePatch(decryptString(489896436, 489901087, stringKey))
    // Recorded so that the checks below only act on a patch left active by this call.
    val hadActivePatch = engine.hasActivePatch

    val statePatch = try {
      @Suppress("UnstableApiUsage")
      engine.openAccumulatingSession(false, token).use {
        val log = Logger.getInstance(MethodHandles.lookup().lookupClass())
        // Failures while sending initial state are logged, not thrown, so a patch is still built
        // from whatever was accumulated.
        log.runCatching {
          with(it.session) {
            changeScope

            ids.forEach { id ->
              id.documentId.toSynchronizerOrNull(session)?.let { synchronizer ->
                (synchronizer as? PatchEngineDocumentSynchronizer)?.sendInitialTextChange()

                // Send caret shifts
                instance.tryGetSynchronizer(id)?.sendInitialCaretState()
              }
            }
          }
        }.getOrLogException(log)

        // The built patch becomes the value of the use block, and clearing leaves the session
        // empty.
        it.session.buildPatchAndClear()
      }
    }
    catch (e: Throwable) {
      // If this call left a patch active, the error is logged and sessions are closed until none
      // stays active, then the original exception is rethrown.
      if (!hadActivePatch && engine.hasActivePatch) {
        Logger.getInstance(PatchEngine::class.java).error(decryptString(489896441, 489893652, stringKey))
        while (engine.hasActivePatch) { // Ensure the patch is closed properly
          engine.closeCurrentSession(decryptString(489896442, -489885228, stringKey) + token)
        }
      }
      throw e
    }
    // Performs the same leftover-patch check on the success path.
    if (!hadActivePatch && engine.hasActivePatch) {
      Logger.getInstance(PatchEngine::class.java).error(decryptString(489896439, -489900639, stringKey))
      while (engine.hasActivePatch) { // Ensure the patch is closed properly
        engine.closeCurrentSession(decryptString(489896440, -489891171, stringKey) + token)
      }
    }

    // Runs later, so the patch is returned before markup is recovered; a disposed session skips
    // the work.
    application.invokeLater {
      if (session.isDisposed) return@invokeLater

      // Sets drop duplicates when several ids share a document or an editor.
      val editors = HashSet<Editor>()
      val dirs = HashSet<Document>()

      for (id in ids) {
        id.documentId.toSynchronizerOrNull(session)?.let { synchronizer ->
          dirs.add(synchronizer.document)
          instance.tryGetSynchronizer(id)?.let { editorSynchronizer -> editors.add(editorSynchronizer.editor) }
        }
      }

      val markupInstance = BackendMarkupHost.getInstance(session)
      // Document contributors are looked up separately for every project session of the client.
      dirs.forEach { dir ->
        session.getProjectSessions().forEach { project ->
          markupInstance.getContributor(dir, project.project)?.recoverMarkupState()
        }
      }
      editors.forEach { editor -> markupInstance.getContributor(editor)?.recoverMarkupState() }
    }

    statePatch
  }
  catch (e: Throwable) {
    LOG.warn(decryptString(489896444, 489883142, stringKey))
    throw e
  }

  LOG.warn(decryptString(489896443, -489891410, stringKey))
  return patch
}
