// Stand-in for the IDE host: com.intellij.ide, plain, called members only.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.psi.PsiDirectory

interface CopyProvider {
  fun performCopy(dataContext: DataContext)
}

interface CutProvider {
  fun performCut(dataContext: DataContext)
}

interface PasteProvider {
  fun performPaste(dataContext: DataContext)
}

interface DeleteProvider {
  fun deleteElement(dataContext: DataContext)
}

/** The folders of a view that new files go into. */
interface IdeView {
  val directories: Array<PsiDirectory>

  fun getOrChooseDirectory(): PsiDirectory?
}
