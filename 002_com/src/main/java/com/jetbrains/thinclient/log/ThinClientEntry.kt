package com.jetbrains.thinclient.log

/** Names the log category of the thin client. */
class ThinClientEntry private constructor()
