package com.intellij.platform.split.connection.state2

class Defaults private constructor()
