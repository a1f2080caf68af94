// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

/** The id of a project as the client knows it. */
data class RdProjectId(val value: String)

/** The id of a file (its path) as the client knows it. */
data class RdFileId(val path: String)

/** A document of a file, by the file's id. */
data class RdDocumentId(val fileId: RdFileId)

/** An editor of a document on the client. */
data class TextControlId(val documentId: RdDocumentId, val index: Int)

enum class ChangeReason { UNDO_SPY_COMMAND }

/** The changes of the host in one step, as the client applies them. */
class RdPatch(val name: String, val items: List<RdPatchItem>)

abstract class RdPatchItem

/** A step of a command, for the client's undo. */
data class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()

/** The whole text of a document. */
data class RdTextItem(val documentId: RdDocumentId, val text: String) : RdPatchItem()

/** Where the caret of an editor is. */
data class RdCaretItem(val textControlId: TextControlId, val offset: Int) : RdPatchItem()

abstract class RdPatchCmdDescriptor

data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorFinish(val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchUndoableActionUpdate(val type: String, val fileIds: List<RdFileId>?, val isGlobal: Boolean, val projectId: RdProjectId) :
  RdPatchCmdDescriptor()

/** Which commands the client's undo merges. */
abstract class RdCmdGroupId {
  override fun equals(other: Any?): Boolean = other?.javaClass == javaClass
  override fun hashCode(): Int = javaClass.hashCode()
}

data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

class RdTrnspGroupId : RdCmdGroupId()

class RdEdtGroupId : RdCmdGroupId()

class RdDelGroupId : RdCmdGroupId()

data class RdStringGroupId(val id: String) : RdCmdGroupId()

data class RdIntGroupId(val id: Int) : RdCmdGroupId()

data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()

/** What a client asks of the host's editors: the state of its text controls, as a patch. */
class TextControlHostModel {
  val getEditorStates: com.jetbrains.rd.framework.impl.RdCall<List<TextControlId>, RdPatch> = com.jetbrains.rd.framework.impl.RdCall()
}

val com.jetbrains.rd.framework.IProtocol.textControlHostModel: TextControlHostModel
  get() = getOrCreateExtension("textControlHostModel", ::TextControlHostModel)
