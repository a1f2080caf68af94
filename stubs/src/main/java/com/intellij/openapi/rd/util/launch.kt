// Stand-in for the IDE host: com.intellij.openapi.rd.util, plain, called members only.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.intellij.openapi.application.EDT

/** Starts [action] in the background; it is cancelled when the lifetime ends. */
fun Lifetime.launchNonUrgentBackground(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Default, action)

/** Starts [action] as a child of this scope; the host runs it on its UI thread, here it runs in the scope's dispatcher. */
fun CoroutineScope.launchChildOnUi(action: suspend CoroutineScope.() -> Unit): Job = launch(block = action)

/** Starts [action] as a child of this scope in the background. */
fun CoroutineScope.launchChildBackground(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.IO, block = action)

/** Starts [action] on the UI thread; it is cancelled when the lifetime ends. */
fun Lifetime.launchOnUi(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.EDT, action)
