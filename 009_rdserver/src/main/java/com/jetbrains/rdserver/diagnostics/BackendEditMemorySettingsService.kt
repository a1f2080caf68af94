/*
 * Routes memory-setting edits for a remote dev host: heap size goes through
 * BackendOptionsManipulator, and the options file can switch to the platform's bundled one;
 * otherwise the inherited behaviour is kept.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsServiceImpl
import com.intellij.diagnostic.VMOptions
import com.intellij.diagnostic.VMOptions.MemoryKind
import com.intellij.idea.AppMode
import java.nio.file.Path

internal class BackendEditMemorySettingsService : EditMemorySettingsServiceImpl() {
  override fun save(option: MemoryKind, value: Int) {
    if (!AppMode.isRemoteDevHost()) {
      super.save(option, value)
    } else {
      // On a remote dev host the heap size is written through BackendOptionsManipulator
      if (option === MemoryKind.HEAP) {
        // Returning here means super.save never runs for the heap option.
        BackendOptionsManipulator.setXmxValue(value)
        return
      }
      super.save(option, value)
      return
    }
  }

  override fun getUserOptionsFile(): Path {
    // Both conditions must hold; otherwise the inherited user options file is used.
    if (AppMode.isRemoteDevHost() && BackendOptionsManipulator.shouldEditBundledVmOptions()) {
      return VMOptions.getPlatformOptionsFile()!!
    }
    return super.getUserOptionsFile()
  }
}
