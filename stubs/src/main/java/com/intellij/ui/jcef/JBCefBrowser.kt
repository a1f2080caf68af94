// Stand-in for the IDE host: com.intellij.ui.jcef, plain, called members only.
package com.intellij.ui.jcef

import javax.swing.JPanel

/** An embedded browser; [MyPanel] is the component that shows it. */
class JBCefBrowser {
  class MyPanel : JPanel()
}
