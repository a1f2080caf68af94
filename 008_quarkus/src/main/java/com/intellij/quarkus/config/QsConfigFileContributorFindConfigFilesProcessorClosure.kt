package com.intellij.quarkus.config

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Processor

/** Collects every file it is given and asks for more. */
internal class QsConfigFileContributorFindConfigFilesProcessorClosure(private val result: MutableList<VirtualFile>) : Processor<VirtualFile> {
  override fun process(file: VirtualFile): Boolean {
    result.add(file)
    return true
  }
}
