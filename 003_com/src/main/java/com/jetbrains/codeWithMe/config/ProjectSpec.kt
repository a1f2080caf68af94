/*
 * Describes one project as serializable data, with a required name, path, kind, source and target
 * configuration and optional extras.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * When decoding, only properties without defaults must appear; missing ones fall back to null or
 * false.
 */
@Serializable
data class ProjectSpec(
  val name: String,
  val path: String,
  val kind: Kind,
  val details: String? = null,
  val note: String? = null,
  val source: ConfigHolder,
  val target: ConfigHolder,
  val enabled: Boolean = false,
  val entries: List<ConfigHolder>? = null,
  val owner: ConfigHolder? = null,
  val settings: ExtraInfo? = null,
  val selectors: Set<Permission>? = null,
  val flag: Boolean? = null,
  val caption: String? = null,
  val properties: Map<String, String>? = null,
  val suffix: String? = null,
  val visible: Boolean? = null
)
