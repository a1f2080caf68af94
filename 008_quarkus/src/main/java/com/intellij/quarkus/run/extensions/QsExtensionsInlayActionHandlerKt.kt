/*
 * Opens the Quarkus extensions dialog for a module. It returns silently when no build file checker
 * handles the module or the adjusted module has no Quarkus version.
 */
@file:JvmName("QsExtensionsInlayActionHandlerKt")

package com.intellij.quarkus.run.extensions

import com.intellij.microservices.jvm.dependencies.build.BuildFileChecker
import com.intellij.openapi.module.Module
import com.intellij.quarkus.QuarkusUtils

internal fun showEditExtensionsDialog(module: Module) {
  val manager = BuildFileChecker.getInstance(module) ?: return
  val actualModule = manager.adjustModule(module)
  val quarkusVersion = QuarkusUtils.getQuarkusVersion(actualModule) ?: return
  val dialog = QsEditExtensionsDialog(actualModule, quarkusVersion, manager.getRelatedModules(module))
  dialog.show()
}
