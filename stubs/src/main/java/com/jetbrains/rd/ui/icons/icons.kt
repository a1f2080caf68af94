// Working replacement for the rd library: com.jetbrains.rd.ui.icons, called members only.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

/** The icon as the client draws it: its size and what it says of itself. */
fun Icon.toModel(): IconModel = IconModel(toString(), iconWidth, iconHeight)
