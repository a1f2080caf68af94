/*
 * Handles drops onto the thin-client project view tree, accepting either the tree's own items or
 * files dragged from the local file system. getSource turns the dragged object into a
 * ThinClientDndAttachedObject, and getTarget takes the node at the end of the tree path.
 * isApplicableFor filters out unsuitable drops, and execute builds a backend action and schedules
 * it through the pane. A drop is carried out only when the target node has an id.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget.EventInfo
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

/**
 * Target side of drag-n-drop in Remote Dev.
 */
internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane):
    DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

    override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

    override fun getTarget(path: TreePath) = path.lastPathComponent as? ThinClientProjectViewNode

    override fun isApplicableFor(
        source: ThinClientDndAttachedObject,
        target: ThinClientProjectViewNode,
        orderType: RdDndOrderType,
        actionType: RdDndActionType
    ): Boolean {
        return when (source) {
            is ThinClientDndAttachedObject.ProjectViewItems -> {
                // singleOrNull gives null when ids is null, empty or holds more than one id, so
                // only a single dragged item is compared with the target. Dropping one item onto
                // itself is rejected, and so is the case where both ids are null.
                val selectedIdOrNull = source.ids?.singleOrNull()

                selectedIdOrNull != target.id
            }
            is ThinClientDndAttachedObject.LocalFiles -> {
                // local files can only be dropped onto a node that has an id
                target.id != null
            }
        }
    }

    override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
        // Falls back to Default when the lookup yields null, for example when the node has no
        // descriptor.
        return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
    }

    override fun execute(
        source: ThinClientDndAttachedObject,
        target: ThinClientProjectViewNode,
        orderType: RdDndOrderType,
        actionType: RdDndActionType
    ) {
        val targetIdOrNull = target.id

        // The backend actions need the target id, so a drop onto a node without one is ignored.
        if (targetIdOrNull == null) return

        when (source) {
            is ThinClientDndAttachedObject.ProjectViewItems -> {
                val action = DndItemsInsideSelf(source.ids, targetIdOrNull, actionType, orderType)
                scheduleRunDndActionOnBackend(action, pane)
            }
            is ThinClientDndAttachedObject.LocalFiles -> {
                val transferable = source.filesTransferable

                // only the JVM file-list flavor is supported
                if (transferable == null || !transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    return
                }

                val filesList = try {
                    // A payload that isn't a List becomes null through the safe cast, and flavor
                    // or I/O failures also map to null. All three cases end the drop quietly.
                    transferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<*>
                } catch (e: UnsupportedFlavorException) {
                    null
                } catch (e: IOException) {
                    null
                } ?: return

                // Each entry becomes its absolute path and is then converted into a remote file
                // address for the backend.
                val sourceFsPaths = filesList.map { (it as File).absolutePath.toRemoteFileAddress() }

                // An empty file list sends no action to the backend.
                if (sourceFsPaths.isEmpty()) {
                    return
                }

                val action = DndFileFromClientFsToBackend(sourceFsPaths, targetIdOrNull, actionType, orderType)
                scheduleRunDndActionOnBackend(action, pane)
            }
        }
    }

    private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
        // Objects of the attached type pass through unchanged. Native events are wrapped only when
        // they offer the file-list flavor, and anything else yields null.
        return if (obj is ThinClientDndAttachedObject)
            obj
        else if (obj is EventInfo && obj.isFileFromLocalFileSystem())
            ThinClientDndAttachedObject.LocalFiles(obj.transferable)
        else null
    }

    /**
     * This is the same flavor check that execute repeats before it reads the transfer data.
     */
    private fun EventInfo.isFileFromLocalFileSystem() = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
