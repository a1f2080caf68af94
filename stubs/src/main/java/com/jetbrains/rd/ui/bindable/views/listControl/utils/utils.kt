// Stand-in for the IDE host: com.jetbrains.rd.ui.bindable.views.listControl.utils, plain, called members only.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

/** The component and its parents up to the root. */
fun Component.pathToRoot(): Sequence<Component> = generateSequence(this) { it.parent }
