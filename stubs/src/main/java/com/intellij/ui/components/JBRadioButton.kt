// Stand-in for the IDE host: com.intellij.ui.components, plain, called members only.
package com.intellij.ui.components

import javax.swing.JRadioButton

class JBRadioButton(text: String) : JRadioButton(text)
