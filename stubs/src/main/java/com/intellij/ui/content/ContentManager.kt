// Stand-in for the IDE host: com.intellij.ui.content, plain, called members only.
package com.intellij.ui.content

import javax.swing.JComponent
import javax.swing.JPanel

/** One tab of a tool window. */
class Content(val component: JComponent, val displayName: String?)

/** Told of the contents that are added to a tool window. */
interface ContentManagerListener {
  fun contentAdded(content: Content) {}
}

/** The contents of a tool window, made when the window is first shown. */
interface ContentManager {
  val component: JComponent
  val contents: List<JComponent>
  val selectedContent: Content?

  fun addContent(component: JComponent)

  fun addContentManagerListener(listener: ContentManagerListener)
}

/** Holds the contents in order; the first one is selected. */
open class ContentManagerImpl(override val component: JComponent = JPanel()) : ContentManager {
  private val all = ArrayList<Content>()
  private val listeners = ArrayList<ContentManagerListener>()

  override val contents: List<JComponent>
    get() = all.map { it.component }
  override val selectedContent: Content?
    get() = all.firstOrNull()

  override fun addContent(component: JComponent) {
    val content = Content(component, component.name)
    all.add(content)
    this.component.add(component)
    listeners.forEach { it.contentAdded(content) }
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }
}
