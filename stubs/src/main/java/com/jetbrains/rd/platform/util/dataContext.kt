// Stand-in for the IDE host: com.jetbrains.rd.platform.util, plain, called members only.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

fun getProject(context: DataContext): Project? = context.getData(CommonDataKeys.PROJECT)
