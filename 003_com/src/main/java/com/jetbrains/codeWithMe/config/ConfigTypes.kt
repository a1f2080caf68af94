package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

// The types that ProductInfo and ProjectSpec hold; their fields are not known here, so each is an empty JSON object.

@Serializable
class Guard

@Serializable
class Extras

@Serializable
class ExtraInfo

@Serializable
class Plugin

@Serializable
class Kind

@Serializable
class ConfigHolder

@Serializable
class Permission
