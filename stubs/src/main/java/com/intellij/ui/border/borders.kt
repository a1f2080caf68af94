// Stand-in for the IDE host: com.intellij.ui.border, plain, called members only.
package com.intellij.ui.border

import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.TitledBorder

/** A titled border with the space inside and outside its line. */
class IdeaTitledBorder(title: String, val insideInsets: Insets, val outsideInsets: Insets) : TitledBorder(title)

/** A border known by its name. */
class NamedBorder(val name: String, delegate: Border) : Border by delegate
