/*
 * Holds a product's name, version, platform, plugins, tags and optional URL guards as a
 * kotlinx-serialization data class for encoding and decoding.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Decoded input must contain every property without a default, including the error-deprecated
 * clientId; those defaulting to null may be omitted.
 */
@Serializable
data class ProductInfo(
  val name: String,
  val version: String,
  val clientUrl: Guard? = null,
  val jreUrl: Guard? = null,
  val platform: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientId: String,
  val clientBuild: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreId: String?,
  val extras: Extras? = null,
  val plugins: List<Guard>,
  val helperUrl: Guard? = null,

  val extraInfo: ExtraInfo? = null,
  val tags: Set<Plugin>,

  val description: String? = null,
  val signature: String? = null,
  val agentUrl: Guard? = null
)
