// Stand-in for the IDE host: com.intellij.ide, plain, called members only.
package com.intellij.ide

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** Where a select-in starts: a file of a project. */
open class SelectInContext(val project: Project, val virtualFile: VirtualFile)

class FileSelectInContext(project: Project, file: VirtualFile) : SelectInContext(project, file)

/** A view that can select what a context points at. */
interface SelectInTarget {
  fun selectIn(context: SelectInContext, requestFocus: Boolean)
}
