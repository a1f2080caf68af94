package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Property

/** What the client shows of a project beside its files: its name and folder. */
class ProjectExtrasModel {
  val projectName: Property<String?> = Property(null)
  val basePath: Property<String?> = Property(null)
}

val Solution.projectExtrasModel: ProjectExtrasModel
  get() = getOrCreateExtension("projectExtrasModel", ::ProjectExtrasModel)
