// Stand-in for the IDE host: com.intellij.ide.rpc, plain, called members only.
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

/** Set on an editor whose document the backend owns. */
val BIND_TO_BACKEND: Key<Boolean> = Key.create("bindToBackend")

fun shouldBindToBackend(editor: Editor): Boolean = editor.getUserData(BIND_TO_BACKEND) == true
