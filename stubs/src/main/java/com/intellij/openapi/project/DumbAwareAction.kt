// Stand-in for the IDE host: com.intellij.openapi.project, plain, called members only.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction

/** An action that may run while indexes are being built. */
abstract class DumbAwareAction : AnAction()
