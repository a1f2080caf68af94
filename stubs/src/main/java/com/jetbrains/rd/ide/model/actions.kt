// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

data class PresentationModel(val text: String?, val description: String?, val isEnabled: Boolean, val isVisible: Boolean)

/** An action as the client registers it: its id, whether it is a group (with the ids of its children), its presentation. */
data class ActionRegistrationModel(val id: String, val isGroup: Boolean, val children: List<String>?, val presentation: PresentationModel)

data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

/** The client asks for an action or group at a place; the timestamps give the data its context was built from. */
class AsyncActionUpdateRequest(val id: String, val place: String, val timestamps: ActionTimestampSetModel? = null)

/** The client asks for several groups to be shown as one, their children in one list. */
class AsyncActionRearrangeRequest(val ids: List<String>, val place: String)

class ActionComponentRequest(val id: String, val place: String)

class AsyncActionGroupExpandResponse(
  val presentations: List<ActionIdAndPresentationModel>,
  val children: List<GroupIdAndChildrenModel>,
  val inlineActions: List<GroupIdAndChildrenModel>,
)

/** The host's actions as a client sees them: registrations it is sent, and the updates it asks for. */
class AsyncActionsModel {
  val registerActions: Signal<List<ActionRegistrationModel>> = Signal()
  val getChildren: RdCall<AsyncActionUpdateRequest, List<ActionRegistrationModel>> = RdCall()
  val updateAction: RdCall<AsyncActionUpdateRequest, PresentationModel> = RdCall()
  val expandGroup: RdCall<AsyncActionUpdateRequest, AsyncActionGroupExpandResponse> = RdCall()
  val rearrangeActions: RdCall<AsyncActionRearrangeRequest, AsyncActionGroupExpandResponse> = RdCall()
  val getComponent: RdCall<ActionComponentRequest, BeControl> = RdCall()
}

val IProtocol.asyncActionsModel: AsyncActionsModel
  get() = getOrCreateExtension("asyncActionsModel", ::AsyncActionsModel)

/** The timestamps that an action's data context was built from on the client. */
class ActionTimestampSetModel(val timestamps: List<ActionTimestampModel>)

data class ProjectTimestampModel(val projectId: RdProjectId) : ActionTimestampModel()

/** A file editor that the client shows, by id. */
data class RdFileEditorId(val id: Int)

data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?) : ActionTimestampModel()
