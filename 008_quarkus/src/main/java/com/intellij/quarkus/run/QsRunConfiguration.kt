package com.intellij.quarkus.run

const val QS_MAVEN_RUN_CONFIGURATION = "QsMavenRunConfiguration"
const val QS_GRADLE_RUN_CONFIGURATION = "QsGradleRunConfiguration"

/**
 * Type ids of both Quarkus run configurations, one for each build tool.
 */
internal val QS_RUN_CONFIGURATIONS = listOf(
        QS_GRADLE_RUN_CONFIGURATION,
        QS_MAVEN_RUN_CONFIGURATION
)
