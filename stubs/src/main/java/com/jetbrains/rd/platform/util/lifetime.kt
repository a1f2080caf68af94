// Working replacement for the rd platform layer: com.jetbrains.rd.platform.util, called members only.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.components.ComponentManager
import com.jetbrains.rd.util.lifetime.Lifetime

/** Ends when the project or application is disposed. */
fun ComponentManager.getLifetime(): Lifetime = disposeLifetime
