// Stand-in for the IDE host: com.intellij.lang.jvm, plain, called members only.
package com.intellij.lang.jvm

enum class JvmModifier { PUBLIC, PRIVATE, STATIC }
