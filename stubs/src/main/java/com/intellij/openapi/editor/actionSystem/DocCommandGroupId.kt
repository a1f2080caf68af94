// Stand-in for the IDE host: com.intellij.openapi.editor.actionSystem, plain, called members only.
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.editor.Document

/** Groups the commands of one document. */
class DocCommandGroupId(val document: Document)
