/*
 * Wraps the platform mod-command executor so that commands started by a guest client of a remote
 * session are checked before they run. Interactive and batch execution each test the command,
 * recursing into composite commands, and swap any command that is not allowed for one shared error
 * command. Whether a caller is a guest is read from the editor's client id or the current client
 * id. Two text values used here come from a lazily filled, cached table that a companion object
 * fills at class load and decodes on demand.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

/**
 * A [ModCommandExecutor] for Remote Dev.
 * When the command comes from a guest client, commands that are not available remotely are replaced
 * with an error command. [ModUpdateSystemOptions] is never available for guests; some dialog-based
 * commands are only available interactively when the corresponding registry option is enabled.
 */
class RemoteModCommandExecutor : ModCommandExecutorImpl() {
    /**
     * Runs with an editor, so the guest check can use the client that owns that editor.
     */
    override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
        // Non-guests always get their command unchanged; guests get it only if every part of it
        // passes the interactive check.
        if (!isGuest(editor) || command.isAvailableForInteractive()) {
            super.executeInteractively(context, command, editor)
        }
        else {
            // The whole command is replaced, so no part of a partly allowed composite runs.
            super.executeInteractively(context, commandIsNotAvailable, editor)
        }
    }

    /**
     * Batch runs have no editor, so the guest check falls back to the current client id.
     */
    override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
        return if (!isGuest() || command.isAvailableForBatch()) {
            super.executeInBatch(context, command)
        }
        else {
            super.executeInBatch(context, commandIsNotAvailable)
        }
    }

    /**
     * The `when` has no else branch, so it compiles only while it covers every subtype of the
     * sealed hierarchy, and a new subtype must be added here and in the batch check.
     */
    private fun ModCommand.isAvailableForInteractive(): Boolean = when (this) {
        is ModCompositeCommand -> commands().all { it.isAvailableForInteractive() }
        is ModChooseAction,
        is ModCopyToClipboard,
        is ModOpenUrl,
        is ModCreateFile,
        is ModDeleteFile,
        is ModMoveFile,
        is ModDisplayMessage,
        is ModHighlight,
        is ModNavigate,
        is ModNothing,
        is ModStartRename,
        is ModStartTemplate,
        is ModUpdateFileText,
        is ModUpdateReferences -> true
        is ModUpdateSystemOptions -> false
        is ModShowConflicts,
        is ModEditOptions -> canShowDialog
    }

    /**
     * Unlike the interactive check, conflict and option-edit commands are always allowed here;
     * only system option updates are refused.
     */
    private fun ModCommand.isAvailableForBatch(): Boolean = when (this) {
        is ModCompositeCommand -> commands().all { it.isAvailableForBatch() }
        is ModShowConflicts,
        is ModChooseAction,
        is ModCopyToClipboard,
        is ModOpenUrl,
        is ModCreateFile,
        is ModDeleteFile,
        is ModMoveFile,
        is ModDisplayMessage,
        is ModHighlight,
        is ModNavigate,
        is ModNothing,
        is ModStartRename,
        is ModStartTemplate,
        is ModUpdateFileText,
        is ModEditOptions,
        is ModUpdateReferences -> true

        is ModUpdateSystemOptions -> false
    }

    /**
     * Returns whether the caller attempting the command is a guest.
     * @param editor,  optional parameter to find the remote client id in the editor.
     */
    private fun isGuest(editor: Editor? = null): Boolean {
        // A missing session gives false, so an unknown caller is handled like a host.
        return ClientSessionsManager.getAppSession(editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current)?.isGuest ?: false
    }

    /**
     * A getter rather than a stored value, so the registry is read again on every check and a
     * change applies at once.
     */
    private val canShowDialog: Boolean
        get() = Registry.`is`(decryptString(576363153, -576367839, 576380789))

    /**
     * Built once per executor from the message bundle and reused for every refused command.
     */
    private val commandIsNotAvailable =
        ModCommand.error(SplitBackendBundle.message(decryptString(-641205721, 641235948, -641220671)))

    companion object {
        // Substitution table that derives the per-string key from the first encrypted character.
        private val keyTable = intArrayOf(
            217, 130, 121, 178, 171, 157, 224, 58, 62, 127,
            56, 149, 255, 8, 79, 67, 156, 57, 3, 205,
            50, 77, 22, 221, 184, 247, 225, 206, 69, 209,
            160, 135, 72, 196, 90, 117, 29, 95, 201, 231,
            154, 83, 140, 48, 239, 179, 232, 203, 97, 82,
            100, 242, 198, 141, 4, 124, 54, 80, 136, 145,
            16, 10, 55, 25, 215, 91, 66, 2, 253, 169,
            193, 181, 42, 176, 235, 146, 187, 41, 194, 110,
            92, 249, 233, 116, 20, 144, 228, 30, 244, 104,
            107, 73, 173, 138, 65, 68, 134, 180, 44, 32,
            189, 159, 61, 167, 219, 31, 101, 212, 1, 40,
            24, 106, 220, 251, 39, 35, 185, 137, 108, 88,
            43, 128, 119, 222, 126, 115, 202, 17, 11, 183,
            153, 152, 34, 238, 214, 223, 18, 248, 6, 19,
            75, 102, 33, 175, 111, 47, 174, 150, 81, 64,
            195, 188, 165, 229, 177, 213, 63, 246, 94, 86,
            74, 204, 252, 197, 234, 250, 237, 98, 243, 99,
            151, 148, 38, 147, 241, 142, 120, 132, 84, 114,
            93, 112, 186, 118, 5, 139, 109, 27, 155, 89,
            182, 14, 125, 131, 210, 45, 208, 60, 103, 158,
            245, 7, 12, 113, 59, 53, 78, 9, 51, 163,
            170, 218, 129, 227, 71, 236, 211, 87, 162, 76,
            70, 240, 207, 21, 192, 216, 123, 15, 0, 133,
            190, 28, 172, 230, 96, 254, 161, 36, 143, 200,
            23, 122, 199, 85, 168, 49, 46, 13, 226, 105,
            164, 52, 191, 37, 26, 166
        )

        // Holds the encoded entries; decryptedStrings is a cache of the same size, filled slot by
        // slot on first use.
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(11)
            var count = 0
            // The returned count is the next free slot, which the second call must start from so
            // its chunks follow the first ones.
            count = decodeChunks("", '\u001a'.code, 73, strings, count)
            decodeChunks("", '\u0013'.code, 98, strings, count)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(11)
        }

        // Splits the source into length-prefixed chunks and stores each decoded chunk in the target table.
        private fun decodeChunks(source: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // Empty input stores nothing and leaves the slot count unchanged.
            if (source.isEmpty()) return start
            var count = start
            var chunkLength = firstLength
            // Starts at -1 so the increment below lands on the first chunk; on later rounds it
            // skips the length character.
            var position = -1
            while (true) {
                position++
                target[count++] = decodeChunk(source.substring(position, position + chunkLength), key)
                position += chunkLength
                if (position >= source.length) {
                    return count
                }
                // After the first chunk, each length is the code of the character just before that
                // chunk, so with first length 3 the chunk at 0..2 is read, then the length at 3,
                // then a chunk from 4.
                chunkLength = source[position].code
            }
        }

        private fun decodeChunk(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            var index = 0
            do {
                // The mask repeats every seven characters, so characters 0 and 7 use the same
                // mask.
                val mask = when (index % 7) {
                    0 -> 116
                    1 -> 15
                    2 -> 66
                    3 -> 103
                    4 -> 21
                    5 -> 61
                    else -> 24
                }
                // Each character is changed by the chunk key combined with the mask for its
                // position.
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
                index++
            } while (index < chars.size)
            // Interned, so equal decoded texts share one instance.
            return String(chars).intern()
        }

        // Decrypts a table entry on first use and caches the result.
        private fun decryptString(id: Int, keyPart: Int, seed: Int): String {
            // Only the low 16 bits are kept; the result must lie below 11, the table size, or the
            // lookup fails.
            val index = (id xor seed xor 0x45e6) and 0xffff
            if (decryptedStrings[index] == null) {
                // A missing entry returns an empty string without caching, so later calls look it
                // up again.
                val chars = (encryptedStrings[index] ?: return "").toCharArray()
                // The character code is masked to 0..255, which fits the 256-entry table.
                val shift = keyTable[chars[0].code and 0xff]
                val mixed = keyPart xor seed
                // Below zero wraps into 0..255, for example a low byte of 10 with a shift of 30
                // gives 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The second key comes from bits 8 to 15 of the mixed value, adjusted by the same
                // shift.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use two independent rolling keys.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by three within eight bits and mixed with the
                        // decoded character, so each even character depends on the even one before
                        // it.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    }
                    else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Cached for good; later calls with the same index skip decoding.
                decryptedStrings[index] = String(chars).intern()
            }
            // Non-null here because the slot was filled above or by an earlier call.
            return decryptedStrings[index]!!
        }
    }
}
