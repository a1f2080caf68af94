package com.intellij.quarkus.config

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement

object QsConfigValueSearcher {
  /** Which values to look for: those of the key in the module's config files, for the profile or for all profiles when it is null. */
  class QsConfigValueSearchParams(val module: Module, val key: String, val profile: String?, val includeTests: Boolean)

  /** A value found: the element that declares it, the value text and the profile it is declared for. */
  class QsConfigValueResult(val keyElement: PsiElement, val value: String, val profile: String?)
}
