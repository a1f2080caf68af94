// Stand-in for the REST plug-in's API: com.intellij.ws.rest.utils, plain, called members only.
package com.intellij.ws.rest.utils

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.javaee.constants.RestAnnotations
import com.intellij.openapi.module.Module

object RSUtils {
  @JvmStatic
  fun hasRestLibrary(module: Module): Boolean =
    JavaLibraryUtil.hasLibraryJar(module, RestAnnotations.JAKARTA_API) || JavaLibraryUtil.hasLibraryJar(module, RestAnnotations.JAVAX_API)
}
