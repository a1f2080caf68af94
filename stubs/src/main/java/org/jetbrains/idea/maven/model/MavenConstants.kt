// Stand-in for the IDE host's Maven plug-in: org.jetbrains.idea.maven.model, plain, called members only.
package org.jetbrains.idea.maven.model

object MavenConstants {
  const val SCOPE_COMPILE: String = "compile"
}
