// Stand-in for the Java EE plug-in's API: com.intellij.javaee.constants, plain, called members only.
package com.intellij.javaee.constants

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.module.Module

/** The REST annotations, in the javax and jakarta namespaces. */
enum class RestAnnotations(private val simpleName: String) {
  PATH("Path"), CONSUMES("Consumes"), PRODUCES("Produces"),
  GET("GET"), POST("POST"), PUT("PUT"), PATCH("PATCH"), DELETE("DELETE"), HEAD("HEAD"), OPTIONS("OPTIONS");

  fun javax(): String = "javax.ws.rs.$simpleName"

  fun jakarta(): String = "jakarta.ws.rs.$simpleName"

  /** The name in the namespace of the module's REST library: jakarta when the module has the jakarta API. */
  fun fqn(module: Module): String = if (JavaLibraryUtil.hasLibraryJar(module, JAKARTA_API)) jakarta() else javax()

  companion object {
    const val JAKARTA_API: String = "jakarta.ws.rs:jakarta.ws.rs-api"
    const val JAVAX_API: String = "javax.ws.rs:javax.ws.rs-api"

    @JvmField
    val HTTP_ANNOTATIONS: List<String> = listOf(GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS).flatMap { listOf(it.javax(), it.jakarta()) }
  }
}
