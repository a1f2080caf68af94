/*
 * Provides a project view pane for the thin client, whose nodes come from a ThinClientTreeModel
 * fed by the pane binding. The model is wrapped in an AsyncTreeModel, and createComponent builds
 * the tree on top of that wrapper. The first createComponent call also wires mouse, keyboard,
 * popup, speed-search and drag-and-drop handling. Selection goes through tree visitors that
 * resolve asynchronously into promises, and the pane exposes copy/paste providers, the selection
 * and the selected files through uiDataSnapshot. A companion object supplies the literal strings
 * through decodeString, which resolves each one at most once and caches it.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.dnd.aware.DnDAwareTree
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.getApplication
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.log.LOG
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.function.Consumer
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

/**
 * Pane whose id, weight, title, icon, popup group and drag-and-drop switch all come from
 * binding.model; most tree behaviour is delegated to myTreeModel and the async wrapper around it.
 */
@Suppress("UnstableApiUsage")
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(
    binding.project
), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  private val myTreeModel = ThinClientTreeModel(binding)
  /**
   * The async wrapper is what the tree displays; passing this as parent disposable ties its
   * lifetime to the pane.
   */
  private val myAsyncTreeModel: AsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  private var myPanel: JComponent? = null
  val model: ThinClientTreeModel = myTreeModel
  val selectInTarget: ThinClientProjectViewSelectInTarget = ThinClientProjectViewSelectInTarget(this)
  /**
   * Holds the tree from the end of the first createComponent call until dispose, so listeners can
   * follow when a tree exists.
   */
  val treeProperty = Property<JTree?>(null)

  override fun getId(): String = binding.model.id

  override fun getWeight(): Int = binding.model.weight

  override fun getTitle(): String = binding.model.name

  /**
   * Falls back to the generic project tool window icon when the model carries no icon.
   */
  override fun getIcon(): Icon = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject

  /**
   * This and the following overrides all return false, so the pane declines every optional view
   * setting the base class asks about.
   */
  override fun supportsManualOrder(): Boolean = false

  override fun supportsAbbreviatePackageNames(): Boolean = false

  override fun supportsCompactDirectories(): Boolean = false

  override fun supportsFlattenModules(): Boolean = false

  override fun supportsHideEmptyMiddlePackages(): Boolean = false

  override fun supportsShowExcludedFiles(): Boolean = false

  override fun supportsShowLibraryContents(): Boolean = false

  override fun supportsShowModules(): Boolean = false

  override fun supportsFoldersAlwaysOnTop(): Boolean = false

  override fun supportsSortByType(): Boolean = false

  override fun supportsSortByTime(): Boolean = false

  /**
   * Builds the tree only on the first call; later calls reuse it, and after the scroll pane exists
   * they only reapply the current look and feel to it.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      // The cast requires ThinClientProjectViewTree to be a DnDAwareTree; otherwise this throws
      // ClassCastException.
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel) as DnDAwareTree

      myTree.name = id + decodeString(1301787240 + (-11710).toChar().code, 1301787240 + (-7069).toChar().code,
                                      24435370794316L.toInt())

      // With the root hidden, its children show as top-level rows, and root handles keep them
      // expandable.
      myTree.isRootVisible = false
      myTree.showsRootHandles = true

      TreeUtil.installActions(myTree)
      ToolTipManager.sharedInstance().registerComponent(myTree)
      // A local copy gives the listener a fixed reference, since myTree is a mutable inherited
      // field.
      val tree = myTree
      object : DoubleClickListener() {
        // opens the node under the cursor
        override fun onDoubleClick(event: MouseEvent): Boolean {
          // Returning false when the click misses a row or hits a non-thin-client node leaves the
          // double click unconsumed.
          val path = tree.getPathForLocation(event.x, event.y) ?: return false
          val node = TreeUtil.getLastUserObject(ThinClientProjectViewNode::class.java, path) ?: return false
          node.navigate(true)
          return true
        }
      }.installOn(myTree)

      // Handler and drag-and-drop setup both use myTree, so they must run after it has been
      // assigned.
      initTreeHandlers()
      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)

      // Publishing happens only after the tree is fully configured, so observers never see a
      // half-built tree.
      treeProperty.set(myTree)

      myTree.addMouseListener(object : MouseAdapter() {
        // a right click selects the row under the cursor
        override fun mousePressed(e: MouseEvent) {
          if (SwingUtilities.isRightMouseButton(e)) {
            val source = e.source as? JTree ?: return
            val path = source.getClosestPathForLocation(e.x, e.y) ?: return
            // An already selected row keeps the whole multi-selection, so the popup acts on every
            // selected node rather than only the clicked one.
            if (!source.isPathSelected(path)) {
              source.selectionPath = path
            }
          }
        }
      })
      myTree.addTreeSelectionListener(RestoreSelectionListener())

      // The popup uses the binding's action group; its place string comes from decodeString.
      PopupHandler.installPopupMenu(getTree(), binding.model.popupActionGroup,
                                    decodeString(1301787240 + (-11707).toChar().code,
                                                 -1301787240 + -(-3395).toChar().code,
                                                 24435370794316L.toInt()))

    }
    val panel = myPanel
    if (panel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      // Reached when the pane already exists, for example after a look-and-feel change.
      SwingUtilities.updateComponentTreeUI(panel)
    }
    return myPanel!!
  }

  override fun dispose() {
    // Clearing the property before super.dispose lets observers drop the tree while it is still
    // intact.
    treeProperty.set(null)
    super.dispose()
  }

  private fun initTreeHandlers() {
    // Escape is enabled only while cutMarker holds entries; it clears them and invalidates the
    // model so the tree reloads.
    object : DumbAwareAction() {
      override fun getActionUpdateThread() = ActionUpdateThread.EDT

      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, getTree())

    // Enter navigates to the ids getNavigatableIDs derives from the event, and it is disabled when
    // that list is empty.
    object : DumbAwareAction() {
        override fun getActionUpdateThread() = ActionUpdateThread.EDT

        override fun actionPerformed(e: AnActionEvent) {
          binding.navigate(getNavigatableIDs(e), true)
        }

        override fun update(e: AnActionEvent) {
          e.presentation.isEnabled = getNavigatableIDs(e).isNotEmpty()
        }
      }.registerCustomShortcutSet(CommonShortcuts.ENTER, getTree())
  }

  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)

    // The same ThinClientCopyPasteProvider object serves delete, copy, cut and paste.
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

    val selectedNodes = getSelectedNodes()
    val selectedVirtualFiles = getSelectedVirtualFiles()
    // A single item is published only when exactly one node is selected; zero or several give
    // null.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] =
      selectedNodes.singleOrNull()

    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
    sink[CommonDataKeys.VIRTUAL_FILE] =
      selectedVirtualFiles.singleOrNull()
    // An empty file selection gives null rather than an empty array.
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] =
      selectedVirtualFiles.takeIf { it.isNotEmpty() }
    // Open in right split is always offered; it reuses binding.navigate with an extra true flag.
    sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent): Boolean = true

      override fun openInRightSplit(e: AnActionEvent): Boolean {
        binding.navigate(getNavigatableIDs(e), true, true)
        return true
      }
    }
  }

  @Suppress("LocalVariableName", "BooleanMethodIsAlwaysInverted")
  protected override fun enableDnD() {
    // Drag-and-drop stays off in a headless application, when the model disables it, or when a
    // Registry flag, whose key comes from decodeString, is off; any one of these returns early.
    val DnD_enable_switch =
      getApplication().isHeadlessEnvironment || !binding.model.dndEnabled || !Registry.`is`(
        decodeString(340257720 - (-29947).toChar().code, 340257720 - (-17110).toChar().code,
                     42885588679000L.toInt()))
    if (DnD_enable_switch) {
      return
    }

    myTree.isDragEnabled = true
    val target = ThinClientDnDTarget(this)
    val source = ThinClientDnDSource(this)
    // Source and target are registered on the same tree, so drags start and end inside this pane.
    val manager = DnDManager.getInstance()
    manager.registerSource(source, myTree)
    manager.registerTarget(target, myTree)
  }

  /**
   * Returns the one instance created with the pane, so every caller shares it.
   */
  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }

  /**
   * The restoreExpandedPaths flag is ignored; both overloads behave the same.
   */
  public override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Gives REJECTED before createComponent has built the tree; otherwise it invalidates the model
   * and returns DONE at once, without waiting for the reload.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) {
      return ActionCallback.REJECTED
    }
    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  fun updatePresentationsFromRoot() {
    if (myTree == null) {
      return
    }
    // Visits only nodes already loaded (allowLoading false), collecting every path, since the
    // visitor always continues; once the walk completes, all of them are refreshed without
    // structure changes.
    myTreeModel.runOrInvokeLater {
      val paths: MutableList<TreePath> = ArrayList<TreePath>()
      myAsyncTreeModel.accept(TreeVisitor { path: TreePath ->
        paths.add(path)
        TreeVisitor.Action.CONTINUE
      }, false)
        .onSuccess(Consumer<TreePath?> { path: TreePath? -> myTreeModel.refresh(paths, false) })
    }
  }

  /**
   * Refreshes only the path the visitor resolves to; a null result refreshes nothing, and
   * structure says whether children are reloaded too.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading)
        .onSuccess(Consumer<TreePath?> { path: TreePath? ->
          if (path != null) {
            myTreeModel.refresh(listOf(path), structure)
          }
        })
    }
  }

  /**
   * Same as selectCB, but the callback is discarded.
   */
  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * Tries to select a ThinClientProjectViewNode by its id; if that promise errs, it falls back to
   * selectInTarget for the file, and without a file it rejects.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val callback = ActionCallback()
    val promise: Promise<TreePath?> = when (element) {
      is ThinClientProjectViewNode -> {
        // A node without an id cannot be looked up, so it yields a cancelled promise instead.
        if (element.id != null) select(element.id as Int, requestFocus) else Promises.cancelledPromise()
      }

      else -> Promises.cancelledPromise()
    }
    // Any successful result marks the callback done, even a null path.
    promise.onSuccess(Consumer<TreePath?> { path: TreePath? -> callback.setDone() })
      .onError(Consumer<Throwable> { error: Throwable? ->
        if (file != null) {
          selectInTarget.selectIn(myProject, file, requestFocus)
            .onSuccess(Consumer<TreePath?> { path: TreePath? -> callback.setDone() })
            .onError(Consumer { returnValue: Throwable? -> callback.setRejected() })
        }
        else {
          callback.setRejected()
        }
      })
    return callback
  }

  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    val visitor: TreeVisitor = ThinClientTreeVisitor(binding.model, id)
    // The message is built, and its strings decoded, only when debug logging is on.
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(975816150 - 5560, -975816150 - -4491, 115380977248745L.toInt()) + id +
                decodeString(975816150 - 5559, -975816150 - -13442, 115380977248745L.toInt()) + requestFocus)
    }
    return select(visitor, requestFocus)
  }

  /**
   * promiseMakeVisible expands the tree towards the visited path; selection and focus happen only
   * when a path is found.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    return TreeUtil.promiseMakeVisible(getTree(), visitor).onSuccess(Consumer<TreePath?> { path: TreePath? ->
      if (path != null) {
        TreeUtil.selectPath(getTree(), path)
        if (requestFocus) {
          getTree().requestFocus()
        }
      }
    })
  }

  private fun getSelectedNodes(): Array<AbstractTreeNode<*>?> {
    // Keeps only AbstractTreeNode instances from the base-class selection and copies them into an
    // array.
    return getSelectedNodes<AbstractTreeNode<*>?>(AbstractTreeNode::class.java).toTypedArray<AbstractTreeNode<*>?>()
  }

  /**
   * Nodes that are not ThinClientProjectViewNode or have no virtual file are skipped, so this can
   * be shorter than the node selection.
   */
  private fun getSelectedVirtualFiles(): Array<VirtualFile?> {
    val nodes = getSelectedNodes()
    val files: MutableList<VirtualFile?> = ArrayList<VirtualFile?>()
    for (node in nodes) {
      val file = (node as? ThinClientProjectViewNode)?.virtualFile
      if (file != null) {
        files.add(file)
      }
    }
    return files.toTypedArray<VirtualFile?>()
  }

  companion object {
    // per-position masks applied to each packed chunk
    private val CHUNK_KEYS = intArrayOf(1, 72, 69, 105, 79, 83, 114)

    /**
     * Both arrays are indexed alike; decodedStrings caches the decoded form of each encodedStrings
     * entry.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // two packed sources of length-prefixed chunks, each source with its own key
      val strings = arrayOfNulls<String>(25)
      var count = 0
      var packed = ""
      var length = packed.length
      // The first source starts with a chunk of 7 characters under mask 46; the second starts with
      // 4 under mask 87.
      var chunkLength = 7
      var pos = -1
      var mask = 46
      var lastSource = false
      while (packed.isNotEmpty()) {
        pos++
        val chars = packed.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          // Each character is XORed with the source mask combined with CHUNK_KEYS at its position
          // modulo 7; for mask 46 and j 1 the key is 46 xor 72 = 102.
          chars[j] = (chars[j].code xor (mask xor CHUNK_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        pos += chunkLength
        // The character right after a chunk gives the next chunk's length; when no character is
        // left, the current source is finished.
        if (pos < length) {
          chunkLength = packed[pos].code
          continue
        }
        // After the second source finishes, the loop stops; after the first, it resets every
        // cursor to the second source.
        if (lastSource) {
          break
        }
        lastSource = true
        packed = ""
        length = packed.length
        chunkLength = 4
        pos = -1
        mask = 87
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(25)
    }

    /**
     * Has 256 entries, so any low byte of a character picks a valid shift.
     */
    private val DECODE_SHIFTS = intArrayOf(
      249, 44, 96, 218, 130, 18, 1, 134, 121, 163, 167, 224, 36, 95, 49, 106,
      251, 22, 151, 202, 29, 254, 159, 81, 228, 43, 103, 60, 142, 107, 141, 77,
      197, 113, 94, 115, 37, 241, 55, 42, 91, 211, 15, 221, 21, 76, 244, 128,
      98, 12, 108, 11, 69, 133, 235, 102, 219, 67, 137, 252, 253, 139, 242, 196,
      92, 237, 116, 155, 119, 172, 31, 245, 200, 5, 239, 195, 58, 73, 62, 93,
      225, 57, 110, 17, 71, 144, 215, 143, 236, 68, 32, 63, 54, 3, 51, 33,
      30, 13, 112, 173, 88, 191, 59, 105, 210, 132, 89, 217, 184, 61, 125, 99,
      212, 190, 14, 7, 186, 72, 84, 232, 180, 230, 53, 114, 39, 243, 222, 131,
      74, 226, 188, 170, 38, 220, 80, 97, 9, 150, 183, 47, 90, 189, 111, 152,
      101, 158, 16, 209, 25, 199, 82, 86, 213, 123, 206, 204, 2, 24, 157, 66,
      185, 177, 26, 208, 154, 10, 20, 23, 126, 192, 79, 50, 146, 179, 171, 135,
      85, 248, 203, 175, 4, 169, 48, 56, 147, 214, 127, 109, 100, 124, 129, 145,
      240, 6, 120, 83, 35, 247, 28, 207, 255, 78, 34, 168, 70, 223, 122, 19,
      27, 160, 52, 205, 181, 0, 75, 174, 229, 250, 46, 104, 166, 138, 176, 231,
      246, 149, 162, 193, 148, 238, 153, 194, 178, 45, 216, 164, 8, 87, 117, 161,
      234, 187, 182, 40, 65, 136, 41, 156, 201, 140, 233, 227, 198, 118, 165, 64
    )


    // resolves an entry of the packed table and caches the result
    private fun decodeString(first: Int, second: Int, hash: Int): String {
      // The same first and hash values always give the same index, so repeated calls hit the
      // cache.
      val index = (first xor hash xor 6629) and 65535
      if (decodedStrings[index] == null) {
        // A missing table entry returns an empty string without caching anything.
        val chars = (encodedStrings[index] ?: return "").toCharArray()
        val shift = DECODE_SHIFTS[(chars[0].code and 255)]
        // Two running keys come from the low and next byte of second xor hash, each reduced by the
        // shift and wrapped into 0..255; for example byte 10 with shift 249 gives -239, then 17.
        var b1 = (second xor hash and 255) - shift
        if (b1 < 0) b1 += 256
        var b2 = ((second xor hash and 65535) ushr 8) - shift
        if (b2 < 0) b2 += 256
        // Even positions use b1 and odd positions use b2, so the two keys advance independently.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor b1).toChar()
            // Each key rotates right by 3 bits within a byte and is XORed with the character just
            // produced; key 16 with character code 65 gives (2 or 512) xor 65 = 579, masked to 67.
            b1 = ((b1 ushr 3) or (b1 shl 5) xor chars[i].code) and 255
          }
          else {
            chars[i] = (chars[i].code xor b2).toChar()
            b2 = ((b2 ushr 3) or (b2 shl 5) xor chars[i].code) and 255
          }
        }
        // The interned result is cached, so later calls return the same string without decoding
        // again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
