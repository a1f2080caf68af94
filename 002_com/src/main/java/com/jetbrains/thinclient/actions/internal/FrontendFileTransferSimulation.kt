/*
 * Runs a simulated file transfer between the frontend and backend, with each stage shown as a
 * background progress task in the project. In the frontend-to-backend direction a file is produced
 * locally, handed to the transmission service and deleted after success or failure. In the other
 * direction the simulation API is told first, then the handshake future supplies the received
 * file, which is deleted. Progress titles come from bundle keys that are read from a packed string
 * table on first use and then cached.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import java.io.File
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch

/**
 * Stateless apart from the string table and its cache; each call to launchTransfer starts its own
 * coroutine in the caller's scope.
 */
object FrontendFileTransferSimulation {
  /**
   * Truncated to Int and passed as the key argument of every decryptString call, so it affects
   * both the table index and the character keys.
   */
  private const val STRING_KEY = 32439407586247L

  // Per-position keys used to unpack the encrypted string table
  private val SEGMENT_KEYS = intArrayOf(90, 3, 78, 118, 7, 3, 121)

  // Substitution table selected by the first character of an encrypted string
  private val PERMUTATION = intArrayOf(
    91, 250, 13, 182, 242, 115, 92, 47, 161, 51, 220, 68, 148, 186, 11, 102,
    194, 158, 172, 74, 69, 202, 26, 0, 19, 167, 77, 15, 210, 251, 201, 23,
    187, 93, 255, 22, 88, 174, 65, 89, 107, 159, 155, 64, 38, 165, 240, 46,
    73, 166, 135, 219, 177, 114, 53, 190, 30, 55, 230, 116, 25, 204, 170, 94,
    28, 215, 20, 5, 150, 61, 162, 211, 45, 223, 70, 206, 252, 66, 100, 10,
    248, 238, 36, 254, 245, 39, 180, 218, 199, 137, 75, 134, 127, 72, 171, 188,
    17, 111, 163, 52, 8, 97, 132, 86, 48, 196, 142, 141, 14, 237, 6, 101,
    37, 49, 228, 138, 152, 79, 122, 149, 42, 231, 125, 253, 195, 7, 200, 145,
    147, 35, 146, 176, 67, 209, 193, 179, 63, 27, 224, 131, 175, 54, 233, 234,
    235, 153, 192, 104, 232, 119, 236, 12, 197, 50, 99, 169, 154, 184, 18, 217,
    24, 198, 2, 112, 207, 40, 151, 249, 205, 181, 90, 95, 216, 117, 87, 183,
    108, 226, 221, 185, 121, 56, 203, 123, 118, 34, 129, 246, 130, 208, 239, 156,
    57, 133, 105, 43, 84, 62, 189, 3, 243, 60, 110, 164, 247, 85, 139, 140,
    58, 178, 78, 173, 244, 128, 1, 16, 59, 82, 113, 213, 33, 103, 222, 96,
    71, 126, 120, 9, 32, 191, 81, 80, 214, 41, 124, 76, 225, 31, 106, 29,
    227, 98, 229, 44, 160, 168, 143, 136, 144, 241, 157, 212, 83, 21, 109, 4,
  )

  /**
   * Built when the object is initialized, so SEGMENT_KEYS above must be declared first or
   * loadEncryptedStrings would read it before it is set.
   */
  private val encryptedStrings: Array<String?> = loadEncryptedStrings()
  /**
   * Cache indexed the same way as encryptedStrings; an entry stays null until decryptString first
   * decodes it.
   */
  private val decryptedStrings = arrayOfNulls<String>(7)

  fun launchTransfer(
    coroutineScope: CoroutineScope,
    project: Project,
    fileTransmissionService: ThinClientFileTransmission,
    request: FileTransmissionRequest,
    fileName: String,
    fileSize: Long,
    front2Back: Boolean,
  ) {
    // Every stage below runs sequentially inside this one coroutine, so a failed or cancelled
    // stage stops the later ones.
    coroutineScope.launch {
      if (front2Back) {
        // Generation runs under a non-cancellable progress, and its result is the file that later
        // stages send and delete.
        val file: File = withBackgroundProgress(
          project,
          PlatformFrontendSplitBundle.message(decryptString(480371550 + 13114, 480371550 + 25087, STRING_KEY.toInt())),
          false,
        ) {
          launchTransferGenerateFile(fileSize)
        }

        try {
          // The send is started before the simulation API is notified, but it is only awaited
          // afterwards, under a cancellable progress.
          val progressJob: CompletableFuture<*> = fileTransmissionService.sendFileAsync(file, request)

          FileTransferSimulationApi.getInstance().launchTransfer(front2Back, fileName, fileSize)

          withBackgroundProgress(
            project,
            PlatformFrontendSplitBundle.message(decryptString(480371550 + 13115, 480371550 + 35134, STRING_KEY.toInt())),
            true,
          ) {
            progressJob.await()
          }
        }
        catch (e: Throwable) {
          // Catching Throwable also catches cancellation, so the generated file is removed in that
          // case too; rethrowing keeps the coroutine failed or cancelled.
          withBackgroundProgress(
            project,
            PlatformFrontendSplitBundle.message(decryptString(480371550 + 13117, 480371550 + 27543, STRING_KEY.toInt())),
            false,
          ) {
            FileUtil.delete(file)
          }
          throw e
        }

        // Reached only when the send completed, so the file is deleted on every path.
        withBackgroundProgress(
          project,
          PlatformFrontendSplitBundle.message(decryptString(480371550 + 13116, 480371550 + 7998, STRING_KEY.toInt())),
          false,
        ) {
          FileUtil.delete(file)
        }
      }
      else {
        withBackgroundProgress(
          project,
          PlatformFrontendSplitBundle.message(decryptString(480371550 + 13118, 480371550 + 11224, STRING_KEY.toInt())),
          false,
        ) {
          // In this direction the simulation API is notified before the handshake is prepared.
          FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
        }

        val file: File? = withBackgroundProgress(
          project,
          PlatformFrontendSplitBundle.message(decryptString(480371550 + 13119, -480371550 - 9454, STRING_KEY.toInt())),
          true,
        ) {
          fileTransmissionService.prepareHandshake(request).await()
        }

        // A null file means there is nothing to delete, so the coroutine ends here.
        if (file == null) return@launch

        withBackgroundProgress(
          project,
          PlatformFrontendSplitBundle.message(decryptString(480371550 + 13117, 480371550 + 27543, STRING_KEY.toInt())),
          false,
        ) {
          FileUtil.delete(file)
        }
      }
    }
  }

  // Two packed blobs, each a run of length-prefixed segments XOR-ed with the blob's own key
  private fun loadEncryptedStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(7)
    var count = 0
    // Each Triple holds a blob, the length of its first segment as a character code, and the
    // blob's XOR key.
    for ((blob, firstLength, blobKey) in listOf(Triple("", ' ', 104), Triple("", '#', 4))) {
      var length = firstLength.code
      var index = 0
      while (blob.isNotEmpty()) {
        val chars = blob.substring(index, index + length).toCharArray()
        for (j in chars.indices) {
          // The key for each character mixes the blob key with SEGMENT_KEYS at position j mod 7,
          // so it repeats every seven characters.
          chars[j] = (chars[j].code xor (blobKey xor SEGMENT_KEYS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        index += length
        if (index >= blob.length) break
        // After each segment, the next character gives the length of the following segment and is
        // skipped before that segment is read.
        length = blob[index].code
        index++
      }
    }
    return strings
  }

  // Decodes an entry of the string table on first use and caches it
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result must fall within 0..6 or the array access
    // throws.
    val index = (id xor key xor 0xffffbd5f.toInt()) and 0xffff
    decryptedStrings[index]?.let { return it }
    // A missing table entry yields an empty string, and that result is not cached.
    val chars = (encryptedStrings[index] ?: return "").toCharArray()
    val shift = PERMUTATION[chars[0].code and 0xff]
    val mixed = seed xor key
    // Wraps into 0..255; for example, a low byte of 10 with a shift of 200 gives -190 + 256 = 66.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // Rotates the 8-bit key right by 3 (1 becomes 32), then mixes in the character just
        // decoded, so each key depends on earlier characters of the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val decrypted = String(chars).intern()
    // Later calls with the same index return this cached string without decoding again.
    decryptedStrings[index] = decrypted
    return decrypted
  }
}
