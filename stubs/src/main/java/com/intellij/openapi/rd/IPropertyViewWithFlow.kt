// Stand-in for the IDE host: com.intellij.openapi.rd, plain, called members only.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.flow.Flow

/** A property view that can also be collected as a flow of its values. */
interface IPropertyViewWithFlow<T> : IPropertyView<T> {
  fun asFlow(): Flow<T>
}
