// Stand-in for the IDE host: com.intellij.find.impl, plain, called members only.
package com.intellij.find.impl

import com.intellij.find.FindModel
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.usages.UsageInfo
import java.io.File

object FindInProjectUtil {
  /** Hands each occurrence of the model's string in the text files under the project's folder to [consumer], until it returns false. */
  @JvmStatic
  fun findUsages(findModel: FindModel, project: Project, consumer: (UsageInfo) -> Boolean) {
    val needle = findModel.stringToFind.takeIf { it.isNotEmpty() } ?: return
    val files = project.basePath?.let { File(it).walkTopDown().filter(File::isFile).sortedBy(File::getPath) } ?: return
    for (file in files) {
      val text = runCatching { file.readText() }.getOrNull() ?: continue
      var offset = text.indexOf(needle, ignoreCase = !findModel.isCaseSensitive)
      while (offset >= 0) {
        val lineStart = text.lastIndexOf('\n', offset - 1) + 1
        val lineEnd = text.indexOf('\n', offset).let { if (it < 0) text.length else it }
        if (!consumer(UsageInfo(VirtualFile(file.toPath()), offset, text.substring(lineStart, lineEnd)))) return
        offset = text.indexOf(needle, offset + needle.length, ignoreCase = !findModel.isCaseSensitive)
      }
    }
  }
}
