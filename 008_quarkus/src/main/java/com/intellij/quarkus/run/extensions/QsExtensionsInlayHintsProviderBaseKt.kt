/*
 * Decides whether a file is a build file of a Quarkus module. It yields false on a null file, a
 * missing module, a missing checker or a missing adjusted module.
 */
@file:JvmName("QsExtensionsInlayHintsProviderBaseKt")

package com.intellij.quarkus.run.extensions

import com.intellij.microservices.jvm.dependencies.build.BuildFileChecker
import com.intellij.openapi.module.ModuleUtil
import com.intellij.psi.PsiFile
import com.intellij.quarkus.QuarkusUtils

internal fun isQuarkusBuildFile(psiFile: PsiFile?): Boolean {
  if (psiFile == null) return false
  val module = ModuleUtil.findModuleForPsiElement(psiFile) ?: return false
  val manager = BuildFileChecker.getInstance(module) ?: return false
  val actualModule = manager.adjustModule(module) ?: return false
  // The build file test uses the original module, while the Quarkus version is read from the
  // adjusted one.
  return manager.isBuildFile(module, psiFile) && (QuarkusUtils.getQuarkusVersion(actualModule) != null
                                                  )
}
