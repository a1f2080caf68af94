// Stand-in for the IDE host: com.intellij.java.library, plain, called members only.
package com.intellij.java.library

import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager

object JavaLibraryUtil {
  /** The version of the module's library with the Maven coordinates group:artifact, or null. */
  @JvmStatic
  fun getLibraryVersion(module: Module, mavenCoordinates: String): String? =
    ModuleRootManager.getInstance(module).libraries.firstNotNullOfOrNull { library ->
      library.removePrefix("$mavenCoordinates:").takeIf { it != library }
    }

  @JvmStatic
  fun hasLibraryJar(module: Module, mavenCoordinates: String): Boolean = getLibraryVersion(module, mavenCoordinates) != null
}
