package com.intellij.quarkus.config.profiles

/** A configuration profile that config files name, such as `dev` in `%dev.quarkus.http.port`. */
data class QsProfileTarget(val name: String)
