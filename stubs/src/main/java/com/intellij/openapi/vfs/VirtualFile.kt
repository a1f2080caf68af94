// Stand-in for the IDE host: com.intellij.openapi.vfs, plain, called members only.
package com.intellij.openapi.vfs

import java.nio.file.Files
import java.nio.file.Path

/** A file or folder of the local file system. */
open class VirtualFile(private val file: Path) {
  val name: String get() = file.fileName?.toString() ?: file.toString()
  val path: String get() = file.toString().replace('\\', '/')
  val extension: String? get() = name.substringAfterLast('.', "").ifEmpty { null }
  val isDirectory: Boolean get() = Files.isDirectory(file)
  val parent: VirtualFile? get() = file.parent?.let { VirtualFile(it) }

  fun toNioPath(): Path = file

  fun contentsToByteArray(): ByteArray = Files.readAllBytes(file)

  override fun equals(other: Any?): Boolean = other is VirtualFile && other.file.toAbsolutePath() == file.toAbsolutePath()
  override fun hashCode(): Int = file.toAbsolutePath().hashCode()
  override fun toString(): String = "file://$path"
}
