// Stand-in for the IDE host: com.jetbrains.rdclient.document, plain, called members only.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.platform.util.userData

/** The model of an editor that the backend owns, set when the editor is bound to it. */
var Editor.textControlModel: TextControlModel? by userData()
