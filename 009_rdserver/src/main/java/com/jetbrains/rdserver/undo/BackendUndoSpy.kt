/*
 * Mirrors the project's command and undo lifecycle into the patch engine of every remote client
 * session. commandStarted opens an engine session and pushes a start descriptor.
 * undoableActionAdded pushes an update naming the affected files. commandFinished pushes an update
 * carrying the translated group id and a finish descriptor, then closes the engine session.
 * Session names and descriptor labels are built from table strings that the companion decrypts on
 * first use and caches.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {
  companion object {
    // Per-position xor masks applied while unpacking the string table
    private val unpackMasks = intArrayOf(16, 98, 58, 98, 106, 1, 100)

    // Substitution table indexed by the first char of an encrypted string
    private val keyTable = intArrayOf(
      158, 102, 253, 88, 163, 178, 213, 254, 141, 248, 195, 26, 161, 124, 28, 96,
      44, 136, 129, 235, 100, 190, 15, 118, 160, 14, 204, 197, 203, 123, 22, 71,
      245, 250, 104, 230, 150, 21, 225, 84, 65, 164, 166, 200, 103, 182, 25, 128,
      24, 34, 72, 176, 20, 75, 170, 246, 226, 165, 155, 105, 199, 97, 32, 215,
      95, 237, 60, 168, 201, 67, 113, 38, 232, 11, 69, 127, 68, 174, 73, 45,
      240, 58, 35, 107, 234, 78, 92, 48, 40, 247, 177, 239, 55, 62, 63, 57,
      12, 115, 183, 134, 82, 138, 36, 206, 157, 172, 76, 109, 223, 121, 153, 207,
      137, 159, 99, 49, 179, 228, 152, 143, 8, 236, 238, 193, 242, 220, 23, 108,
      227, 186, 112, 251, 212, 122, 120, 194, 94, 41, 184, 46, 148, 214, 139, 132,
      2, 187, 80, 50, 175, 110, 17, 43, 4, 31, 126, 147, 61, 90, 101, 196,
      19, 30, 51, 145, 125, 66, 149, 171, 56, 106, 81, 86, 52, 131, 169, 249,
      64, 7, 233, 119, 167, 146, 202, 27, 255, 16, 98, 18, 219, 111, 229, 185,
      133, 154, 130, 142, 89, 91, 87, 85, 244, 93, 180, 191, 144, 252, 140, 224,
      211, 47, 209, 192, 173, 114, 70, 216, 29, 243, 53, 156, 59, 13, 162, 221,
      37, 74, 222, 210, 6, 205, 3, 116, 42, 9, 151, 241, 198, 217, 10, 208,
      135, 181, 39, 54, 79, 188, 218, 5, 1, 117, 0, 33, 77, 231, 189, 83
    )

    /**
     * Filled once by unpackStrings when the class is initialised. decryptedStrings is a 20-slot
     * cache indexed the same way, so any index must fall in 0..19.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(20)

    /**
     * Companion initialisers run top to bottom, so this call only works because encryptedStrings
     * and decryptedStrings are declared and filled above it.
     */
    private val BACKEND_COMMAND_PREFIX: String = decryptString(448580297, 448583996, 133998236078269L.toInt())

    // Splits the packed segments into length-prefixed chunks and xor-decodes each chunk
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(20)
      var count = 0
      // Each Triple holds the packed text, the length of its first chunk and a per-segment key.
      // Decoded chunks from all segments go into consecutive slots of one array.
      for ((packed, firstLength, key) in listOf(Triple("", 7, 72), Triple("", 80, 124))) {
        if (packed.isEmpty()) continue
        var length = firstLength
        var offset = 0
        while (true) {
          // Only the first chunk's length comes from the Triple. Every later chunk is preceded by
          // one char whose code is its length, read at the end of the loop, which caps a chunk at
          // 65535 chars.
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (j in chars.indices) {
            // The mask for a char is the segment key xored with unpackMasks at its position mod 7,
            // so the mask pattern repeats every seven chars.
            chars[j] = (chars[j].code xor (key xor unpackMasks[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= packed.length) break
          length = packed[offset].code
          offset++
        }
      }
      return strings
    }

    // Decrypts one table entry on first use and caches the result
    private fun decryptString(selector: Int, seed: Int, salt: Int): String {
      // The slot is the low 16 bits of selector xor salt xor a fixed constant. A cached result
      // returns at once.
      val index = (selector xor salt xor 0xffffda67.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      // An empty slot returns an empty string, and that result is not cached.
      val chars = (encryptedStrings[index] ?: return "").toCharArray()
      // The low byte of the first encrypted char picks a shift from keyTable. The shift is
      // subtracted, modulo 256, from the starting keys.
      val shift = keyTable[chars[0].code and 0xff]
      val mixed = seed xor salt
      // The even-position key starts from the low byte of seed xor salt. The odd-position key
      // starts from the second byte.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each char, its key is rotated right by 3
      // within 8 bits and xored with the char just produced, so each result depends on all earlier
      // chars of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    // Events for any other project are ignored. The same guard opens every callback below.
    if (this.project != project) return
    // Gated by isBackendFirstUndoSupported, which returns false.
    if (!isBackendFirstUndoSupported()) return
    // Undo or redo that runs while the undo manager is handling a frontend request is not pushed.
    if (undoManager().isFrontendRequestProcessing()) return
    val textControlId = (editor as? TextEditor)?.editor?.getTextControlId()
    // A non-text editor, or a text editor without a control id, stops here. Only a null editor
    // goes on, with a null control id.
    if (editor != null && textControlId == null) return
    val projectId = project.getOrCreateRdProjectId()
    // The start and finish descriptors are pushed inside the engine session opened by
    // withStartSession.
    withStartSession(decryptString(-135002100 + 55280, 135002100 - 59344, 14203591787933L.toInt())) { session ->
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart("", RdUndoGroupId(textControlId, isUndo), projectId)))
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(projectId)))
    }
    // The empty block means this call only closes the session, and only on clients whose engine
    // still has a current session.
    withCloseSession(decryptString(-135002100 + 55281, 135002100 - 49727, 14203591787933L.toInt())) {}
  }

  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    // A command with no name contributes an empty string to the session name and the descriptor
    // label.
    val commandName = CommandProcessor.getInstance().currentCommandName ?: ""
    withStartSession(decryptString(-919456050 - -24335, -919456050 - -30742, 53468967292856L.toInt()) + commandName) { session ->
      val projectId = project.getOrCreateRdProjectId()
      // An undo-transparent action is tagged transparent at start. Otherwise the group is left
      // null here and supplied by commandFinished.
      val groupId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) {
        RdTrnspGroupId()
      } else {
        null
      }
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart(decryptString(1105968660 - 7585, -1105968660 - 9745, 18707771587102L.toInt()) + commandName, groupId, projectId)))
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    withSession { session ->
      val fileIds = action.affectedDocuments?.mapNotNull { getFileId(session, it) }?.toList()
      if (fileIds != null && fileIds.isEmpty()) return@withSession
      pushChange(session, RdCmdItem(RdPatchUndoableActionUpdate(type.toString(), fileIds, action.isGlobal, project.getOrCreateRdProjectId())))
    }
  }

  override fun commandMergerFlushed(project: Project?) {}

  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    // The session name uses the processor's current command name, while the descriptor label uses
    // the commandName parameter. A null current name is concatenated as the text null.
    val currentCommand = CommandProcessor.getInstance().currentCommandName
    withCloseSession(decryptString(1418570610 + 37130, -1418570610 - 35259, 43068513445406L.toInt()) + currentCommand) { session ->
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorUpdate(decryptString(-1615830960 - -14202, -1615830960 + 36648, 4876403690913L.toInt()) + commandName, getGroupId(session, commandGroupId, isTransparent), project.getOrCreateRdProjectId())))
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())))
    }
  }


  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    return undoManager().getFileId(session, docRef)
  }

  /**
   * Transparency overrides any group id. The two editor group constants are matched by identity
   * before the type checks, and a DocCommandGroupId maps to null.
   */
  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    if (isTransparent) {
      return RdTrnspGroupId()
    }
    return when {
      commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      commandGroupId is DocCommandGroupId -> null
      commandGroupId is String -> RdStringGroupId(commandGroupId)
      commandGroupId is Int -> RdIntGroupId(commandGroupId)
      commandGroupId is Document -> getDocumentGroupId(session, commandGroupId)
      else -> null
    }
  }

  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    // Returns null when the document has no backing file or the file cannot be bound to the
    // session.
    val virtualFile = FileDocumentManager.getInstance().getFile(document) ?: return null
    return RdDocGroupId(virtualFile.bind(session) ?: return null)
  }

  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(isStart = true) { session ->
      val clientId = session.clientId
      // The engine session name is a table prefix, the given name, a table separator and the
      // client id. withCloseSession builds its name the same way, so the two can be matched.
      val sessionName = decryptString(-529260660 - -6976, -529260660 - -20454, 1151580496037L.toInt()) + name +
                        decryptString(-529260660 - -6977, -529260660 - -10183, 1151580496037L.toInt()) + clientId
      // UNDISPATCHED starts the coroutine in the calling thread up to its first suspension. It
      // runs with the EDT dispatcher and the ClientId context, and block executes inside
      // engine.startSession.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), CoroutineStart.UNDISPATCHED) {
        val engine: PatchEngine = session.getEngine()
        engine.startSession(sessionName) {
          block(session)
        }
      }
    }
  }

  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    // block runs before the close, so its items land in the session that is still current.
    withSession { session ->
      block(session)
      val engine: PatchEngine = session.getEngine()
      val clientId = session.clientId
      engine.closeCurrentSession(decryptString(-1524868380 - 25430, 1524868380 + 32457, 70649441955321L.toInt()) + name +
                                 decryptString(-1524868380 - 25429, -1524868380 - 24447, 70649441955321L.toInt()) + clientId)
    }
  }

  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    // Visits every remote client session. With isStart true, clients are visited even when their
    // engine has no current session.
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { session ->
      if (!isStart) {
        val engine: PatchEngine = session.getEngine()
        // The cast to RdPatchEngine is what exposes currentSession. A client with no open session
        // is skipped, so updates and finishes only reach clients that saw a start.
        val currentSession = (engine as RdPatchEngine).currentSession
        currentSession ?: return@forEachSession
      }
      block(session)
    }
  }

  private fun pushChange(session: ClientAppSession, step: RdPatchItem) {
    // Items go into the engine's current change scope, so they attach to whichever session that
    // engine has open.
    session.getEngine().currentChangeScope.pushChange(step)
  }

  private fun isBackendFirstUndoSupported(): Boolean {
    return false
  }

  private fun undoManager(): BackendUndoManager {
    // The project's undo manager must be a BackendUndoManager for this cast and for the calls made
    // on it.
    return UndoManager.getInstance(project) as BackendUndoManager
  }

  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    // Returns false whenever backend-first undo is unsupported, so undo and redo progress is only
    // checked when it is supported.
    if (!isBackendFirstUndoSupported()) return false
    if (undoManager().isUndoInProgress()) return true
    if (undoManager().isRedoInProgress()) return true
    return false
  }
}
