package com.intellij.quarkus

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.module.Module

private const val QUARKUS_CORE = "io.quarkus:quarkus-core"

object QuarkusUtils {
  @JvmStatic
  fun hasQuarkusLibrary(module: Module): Boolean = getQuarkusVersion(module) != null

  /** The version of the framework's core library in the module, or null when the module has none. */
  @JvmStatic
  fun getQuarkusVersion(module: Module?): String? = module?.let { JavaLibraryUtil.getLibraryVersion(it, QUARKUS_CORE) }
}
