/*
 * Dialog for editing a module's Quarkus extensions, built on the generic framework dependency
 * dialog. It supplies a QsExtensionsModuleBuilder for the module and version. On OK it passes the
 * offered and the selected extensions to QsExtensionsModifier before the dialog closes.
 */
package com.intellij.quarkus.run.extensions

import com.intellij.ide.starters.remote.WebStarterModuleBuilder
import com.intellij.microservices.jvm.dependencies.FrameworkEditDependenciesDialog
import com.intellij.openapi.module.Module
import com.intellij.quarkus.QuarkusBundle

internal class QsEditExtensionsDialog(
  module: Module,
  frameworkVersion: String,
  relatedModules: List<Module?>,
) : FrameworkEditDependenciesDialog(module, frameworkVersion, relatedModules) {
  override fun createModuleBuilder(relatedModules: List<Module?>): WebStarterModuleBuilder {
    return QsExtensionsModuleBuilder(getModule(), getFrameworkVersion())
  }

  override fun getDialogTitle(): String {
    return QuarkusBundle.message("quarkus.edit.extensions.dialog.title")
  }

  override fun getDependenciesLoadingText(): String {
    return QuarkusBundle.message("quarkus.edit.extensions.loading.text")
  }

  override fun doOKAction() {
    // Pushes the latest UI selection into starterContext before its dependencies are read. Nothing
    // is pushed when there is no libraries step.
    librariesStep?.updateDataModel()
    val module = module
    // Flattens every dependency offered across all categories, so the modifier sees the full set
    // next to the selected subset.
    val dependencies = starterContext.serverOptions.dependencyCategories.flatMap { it.dependencies }
    val selectedDependencies = starterContext.dependencies
    val frameworkVersion = frameworkVersion
    val modifier = QsExtensionsModifier(module, dependencies, selectedDependencies, frameworkVersion)
    modifier.launchModification()
    super.doOKAction()
  }
}
