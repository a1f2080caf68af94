// Stand-in for the IDE host: com.intellij.openapi.options.ex, plain, called members only.
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable

/** A page that names its parent page and takes child pages. */
interface HierarchicalConfigurable : Configurable {
  fun getParentId(): String?

  fun addChild(configurable: Configurable?): HierarchicalConfigurable
}

/** A page ordered by its weight among its siblings. */
interface Weighted {
  fun getWeight(): Int
}
