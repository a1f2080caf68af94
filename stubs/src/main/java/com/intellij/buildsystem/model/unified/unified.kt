// Stand-in for the IDE host: com.intellij.buildsystem.model.unified, plain, called members only.
package com.intellij.buildsystem.model.unified

data class UnifiedCoordinates(val groupId: String?, val artifactId: String?, val version: String?)

data class UnifiedDependency(val coordinates: UnifiedCoordinates, val scope: String?)
