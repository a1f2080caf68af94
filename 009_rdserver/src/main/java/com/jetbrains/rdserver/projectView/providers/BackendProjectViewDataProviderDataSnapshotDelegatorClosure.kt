/*
 * Serves copy, cut and paste for a project view node snapshot through the host's CopyPasteManager.
 * Copy and cut put the nodes' local files on the clipboard as a FilesTransferable, marked with
 * whether it was a cut. Paste reads back only that kind of content and moves or copies each file
 * into the target folder.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.PasteProvider
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import javax.swing.JComponent

/** Copies or cuts the files of the selected project view nodes to the host's clipboard, and pastes them into a folder. */
internal class BackendProjectViewDataProviderDataSnapshotDelegatorClosure(
  private val nodes: List<ProjectViewNode<*>>?,
  @Suppress("UNUSED_PARAMETER") provider: BackendProjectViewDataProvider,
  @Suppress("UNUSED_PARAMETER") project: Project,
  @Suppress("UNUSED_PARAMETER") component: JComponent,
) {
  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) = putOnClipboard(false)
  }

  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) = putOnClipboard(true)
  }

  val pasteProvider: PasteProvider = object : PasteProvider {
    override fun performPaste(dataContext: DataContext) {
      // Nothing is pasted unless the paste target is a PsiDirectory with a local path.
      val target = (dataContext.getData(LangDataKeys.PASTE_TARGET_PSI_ELEMENT.name) as? PsiDirectory)?.virtualFile?.toNioPath() ?: return
      // Clipboard contents put there by anything else are ignored.
      val contents = CopyPasteManager.getInstance().contents as? FilesTransferable ?: return
      for (file in contents.files) {
        // Each file keeps its name in the target folder, so /a/x.txt pasted into /b becomes
        // /b/x.txt, and a same-named file there is replaced.
        val destination = target.resolve(file.name)
        // A cut moves the file, and a copy leaves the source in place.
        if (contents.isCut) Files.move(file.toPath(), destination, StandardCopyOption.REPLACE_EXISTING)
        else Files.copy(file.toPath(), destination, StandardCopyOption.REPLACE_EXISTING)
      }
    }
  }

  private fun putOnClipboard(isCut: Boolean) {
    // A null node list or nodes with no file give an empty list, and then the clipboard is left as
    // it was.
    val files = nodes.orEmpty().mapNotNull { it.virtualFile?.toNioPath()?.toFile() }
    if (files.isNotEmpty()) CopyPasteManager.getInstance().setContents(FilesTransferable(files, isCut))
  }

  private class FilesTransferable(val files: List<File>, val isCut: Boolean) : Transferable {
    /**
     * Only the Java file list flavor is offered, and its data is the list of files.
     */
    override fun getTransferDataFlavors(): Array<DataFlavor> = arrayOf(DataFlavor.javaFileListFlavor)

    override fun isDataFlavorSupported(flavor: DataFlavor): Boolean = flavor == DataFlavor.javaFileListFlavor

    /**
     * Any other flavor throws, as the Transferable contract expects.
     */
    override fun getTransferData(flavor: DataFlavor): Any = if (isDataFlavorSupported(flavor)) files else throw UnsupportedFlavorException(flavor)
  }
}
