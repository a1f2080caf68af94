package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.VMOptions
import com.intellij.diagnostic.VMOptions.MemoryKind
import java.nio.file.Files

/** Writes the options of a remote-development host into the options file that its launcher reads. */
internal object BackendOptionsManipulator {
  /** Without an options file of the user's own, the launcher reads the bundled one. */
  fun shouldEditBundledVmOptions(): Boolean = VMOptions.getUserOptionsFile()?.let { Files.notExists(it) } ?: true

  fun setXmxValue(value: Int) {
    val file = (if (shouldEditBundledVmOptions()) VMOptions.getPlatformOptionsFile() else VMOptions.getUserOptionsFile())
               ?: throw IllegalStateException("No options file to write the heap size to")
    VMOptions.setOption(file, MemoryKind.HEAP, value)
  }
}
