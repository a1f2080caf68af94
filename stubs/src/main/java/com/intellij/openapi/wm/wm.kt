// Stand-in for the IDE host: com.intellij.openapi.wm, plain, called members only.
package com.intellij.openapi.wm

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.content.ContentManager
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window

/** Fills a tool window when it is first shown. */
interface ToolWindowFactory {
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)
}

/** What registering a tool window needs: its id and the factory of its contents. */
class RegisterToolWindowTask(val id: String, val contentFactory: ToolWindowFactory)

interface ToolWindow {
  val id: String
  val contentManagerIfCreated: ContentManager?
  val isVisible: Boolean

  fun show()

  fun hide()
}

/** The project's tool windows; showing one tells the project's ToolWindowManagerListener subscribers. */
class ToolWindowManager(private val project: Project) {
  private val toolWindows = LinkedHashMap<String, ToolWindow>()

  val toolWindowIds: Array<String>
    get() = toolWindows.keys.toTypedArray()

  fun getToolWindow(id: String): ToolWindow? = toolWindows[id]

  fun registerToolWindow(task: RegisterToolWindowTask): ToolWindow =
    ToolWindowImpl(task).also { toolWindows[task.id] = it }

  private inner class ToolWindowImpl(private val task: RegisterToolWindowTask) : ToolWindowEx {
    override val id: String
      get() = task.id
    override var contentManagerIfCreated: ContentManager? = null
    override val decorator = InternalDecoratorImpl()
    override var isVisible = false

    override fun show() {
      if (contentManagerIfCreated == null) {
        contentManagerIfCreated = ContentManager()
        task.contentFactory.createToolWindowContent(project, this)
      }
      isVisible = true
      project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowShown(this)
    }

    override fun hide() {
      isVisible = false
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = project.service()
  }
}

/** A tool window that a plug-in declares, with the class of its factory. */
abstract class ToolWindowEP {
  abstract val id: String
  abstract val factoryClass: String

  fun getToolWindowFactory(): ToolWindowFactory = ComponentManager.instantiate(factoryClass, null) as ToolWindowFactory

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowEP> = ExtensionPointName("com.intellij.toolWindow")
  }
}

/** The windows of the host. */
class WindowManager private constructor() {
  /** The component that has the focus. */
  fun getFocusedComponent(project: Project?): Component? = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  companion object {
    private val instance = WindowManager()

    @JvmStatic
    fun getInstance(): WindowManager = instance
  }
}

/** Where the focus of the host is. */
class IdeFocusManager private constructor() {
  val focusOwner: Component?
    get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  /** The host's window that had the focus last. */
  val lastFocusedIdeWindow: Window?
    get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow

  /** Gives the focus to the default component of the focused window. */
  fun requestDefaultFocus(forced: Boolean) {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow?.mostRecentFocusOwner?.requestFocusInWindow()
  }

  companion object {
    private val instance = IdeFocusManager()

    @JvmStatic
    fun getGlobalInstance(): IdeFocusManager = instance
  }
}
