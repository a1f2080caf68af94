// Stand-in for the IDE host: com.jetbrains.rd.ui.bindable.views.utils, plain, called members only.
package com.jetbrains.rd.ui.bindable.views.utils

import javax.swing.JPanel

/** A panel that shows controls of the backend. */
open class BeControlsAccessibleJPanel : JPanel()
