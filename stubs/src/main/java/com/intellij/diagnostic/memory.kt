// Stand-in for the IDE host: com.intellij.diagnostic, plain, called members only.
package com.intellij.diagnostic

import java.nio.file.Files
import java.nio.file.Path

/** The options files of the virtual machine that runs the program. */
object VMOptions {
  enum class MemoryKind(val optionName: String) {
    HEAP("-Xmx")
  }

  /** The options file that the program was started with (system property jb.vmOptionsFile). */
  @JvmStatic
  fun getPlatformOptionsFile(): Path? = System.getProperty("jb.vmOptionsFile")?.let { Path.of(it) }

  /** The user's own options file in the configuration folder (system property idea.config.path). */
  @JvmStatic
  fun getUserOptionsFile(): Path? = System.getProperty("idea.config.path")?.let { Path.of(it, "idea.vmoptions") }

  /** Writes [option] with [value] megabytes into [file], in place of its earlier value. */
  @JvmStatic
  fun setOption(file: Path, option: MemoryKind, value: Int) {
    val lines = if (Files.exists(file)) Files.readAllLines(file).filterNot { it.startsWith(option.optionName) } else emptyList()
    Files.write(file, lines + "${option.optionName}${value}m")
  }
}

/** Saves the memory settings that the user edits. */
open class EditMemorySettingsServiceImpl {
  open fun save(option: VMOptions.MemoryKind, value: Int) {
    VMOptions.setOption(getUserOptionsFile(), option, value)
  }

  open fun getUserOptionsFile(): Path = VMOptions.getUserOptionsFile() ?: throw IllegalStateException("No configuration folder")
}
