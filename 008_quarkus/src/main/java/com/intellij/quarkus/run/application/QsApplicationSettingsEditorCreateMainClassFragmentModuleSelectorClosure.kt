package com.intellij.quarkus.run.application

import com.intellij.application.options.ModulesCombo
import com.intellij.execution.ui.ConfigurationModuleSelector
import com.intellij.openapi.project.Project

/** Gives the class browser the module selected in the editor's modules combo. */
internal class QsApplicationSettingsEditorCreateMainClassFragmentModuleSelectorClosure(modulesCombo: ModulesCombo, project: Project) :
  ConfigurationModuleSelector(project, modulesCombo)
