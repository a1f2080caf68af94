// Stand-in for the IDE host: com.intellij.usages, plain, called members only.
package com.intellij.usages

import com.intellij.openapi.vfs.VirtualFile

/** How a usage is shown: the text of its line. */
class UsagePresentation(val plainText: String)

/** A place that a search found. */
interface Usage {
  val presentation: UsagePresentation
}

/** A range of a file that a search found, with the text of its line. */
class UsageInfo(val virtualFile: VirtualFile, val navigationOffset: Int, val lineText: String)

class UsageInfo2UsageAdapter(val usageInfo: UsageInfo) : Usage {
  override val presentation: UsagePresentation = UsagePresentation(usageInfo.lineText)
}
