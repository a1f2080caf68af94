/*
 * Gives the shared framework dependencies inlay collector its Quarkus handler name, inlay icon and
 * localized "edit extensions" text.
 */
package com.intellij.quarkus.run.extensions

import com.intellij.microservices.jvm.dependencies.FrameworkDependenciesInlayHintsCollectorBase
import com.intellij.openapi.editor.Editor
import com.intellij.quarkus.QuarkusBundle
import com.intellij.quarkus.QuarkusIcons
import javax.swing.Icon

internal class QsExtensionsInlayHintsCollector(editor: Editor) : FrameworkDependenciesInlayHintsCollectorBase(editor) {
  override fun getHandlerName(): String {
    return "quarkus.generate.extensions.handler"
  }

  override fun getIcon(): Icon {
    return QuarkusIcons.QuarkusInlay
  }

  override fun getInlayText(): String {
    return QuarkusBundle.message("action.Quarkus.Edit.Extensions.Action.text")
  }

}
