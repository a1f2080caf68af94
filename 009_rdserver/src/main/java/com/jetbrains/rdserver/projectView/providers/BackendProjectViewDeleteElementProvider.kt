/*
 * Deletes every file and folder in the data context's virtual file array from disk, including
 * folder contents.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files

/** Deletes the selected files and folders of a client's project view. */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  override fun deleteElement(dataContext: DataContext) {
    @Suppress("UNCHECKED_CAST")
    val files = dataContext.getData(PlatformDataKeys.VIRTUAL_FILE_ARRAY.name) as Array<VirtualFile>? ?: return
    for (file in files) {
      // Files.walk lists a folder before its contents, and reverse order puts deeper paths first:
      // /p and /p/a.txt are deleted as /p/a.txt, then /p. The first failing delete throws and
      // stops the rest.
      Files.walk(file.toNioPath()).use { paths -> paths.sorted(Comparator.reverseOrder()).forEach(Files::delete) }
    }
  }
}
