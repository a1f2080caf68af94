// Stand-in for the IDE host: com.intellij.pom, plain, called members only.
package com.intellij.pom

/** Something that can be shown in an editor or a view. */
interface Navigatable {
  fun navigate(requestFocus: Boolean)
}
