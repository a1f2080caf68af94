/*
 * Keeps the module combo in step with the main class field. On every document change it looks for
 * the typed class among the project's modules and selects the module that declares it.
 */
package com.intellij.quarkus.run.application

import com.intellij.application.options.ModulesCombo
import com.intellij.execution.application.ClassEditorField
import com.intellij.execution.ui.ConfigurationModuleSelector
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.JavaPsiFacade

/**
 * When the main class field names a class of the project, selects the module that holds it.
 */
internal class QsApplicationSettingsEditorCreateMainClassFragmentClosure3(private val editor: QsApplicationSettingsEditor,
                                                                          private val mainClass: ClassEditorField,
                                                                          private val moduleSelector: ConfigurationModuleSelector,
                                                                          private val modulesCombo: ModulesCombo) : DocumentListener {
  override fun documentChanged(event: DocumentEvent) {
    val project = editor.project
    // Modules are searched in the module manager's order, each scope including tests, and the
    // first match wins. An unknown or partly typed name ends the handling here.
    val aClass = ModuleManager.getInstance(project).modules.firstNotNullOfOrNull {
      JavaPsiFacade.getInstance(project).findClass(mainClass.text, it.getModuleScope(true))
    } ?: return
    val module = ModuleUtilCore.findModuleForPsiElement(aClass) ?: return
    // The combo is set only when the module differs from the one already chosen, so an unchanged
    // module is not selected again.
    if (module != moduleSelector.module) modulesCombo.selectedModule = module
  }
}
