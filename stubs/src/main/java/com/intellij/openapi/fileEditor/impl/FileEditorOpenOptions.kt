// Stand-in for the IDE host: com.intellij.openapi.fileEditor.impl, plain, called members only.
package com.intellij.openapi.fileEditor.impl

/** How a file is opened. */
data class FileEditorOpenOptions(val requestFocus: Boolean = false)
