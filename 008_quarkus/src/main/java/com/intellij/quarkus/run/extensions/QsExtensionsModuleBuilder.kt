package com.intellij.quarkus.run.extensions

import com.intellij.ide.starters.remote.WebStarterModuleBuilder
import com.intellij.openapi.module.Module

/** The starter of the framework's extensions for an existing module, at the module's framework version. */
internal class QsExtensionsModuleBuilder(private val module: Module, private val frameworkVersion: String) : WebStarterModuleBuilder()
