package com.jetbrains.thinclient.options

/** Marks the settings pages that show the backend's settings. */
interface RemoteConfigurableMarker
