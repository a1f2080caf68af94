package com.intellij.platform.split.connection.state2

class Constants private constructor()
