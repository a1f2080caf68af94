// Stand-in for the IDE host: com.intellij.openapi.rd, plain, called members only.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A disposable that is disposed when the lifetime ends. */
fun Lifetime.createNestedDisposable(): Disposable = Disposable {}.also { disposable -> onTermination { Disposer.dispose(disposable) } }

/** A lifetime that ends when this is disposed. */
fun Disposable.defineNestedLifetime(): LifetimeDefinition = LifetimeDefinition().also { Disposer.register(this, Disposable { it.terminate() }) }

/** A lifetime that ends when [disposable] is disposed. */
@JvmName("defineNestedLifetimeOf")
fun defineNestedLifetime(disposable: Disposable): LifetimeDefinition = disposable.defineNestedLifetime()
