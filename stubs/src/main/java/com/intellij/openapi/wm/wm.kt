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
import com.intellij.ui.content.ContentManagerImpl
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window

/** Fills a tool window when it is first shown. */
interface ToolWindowFactory {
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)

  fun shouldBeAvailable(project: Project): Boolean = true

  fun init(toolWindow: ToolWindow) {}

  suspend fun initCoroutine(toolWindow: ToolWindow) {}
}

/** What registering a tool window needs: its id and the factory of its contents. */
class RegisterToolWindowTask(val id: String, val contentFactory: ToolWindowFactory)

enum class ToolWindowAnchor { TOP, LEFT, BOTTOM, RIGHT }

enum class ToolWindowType { DOCKED, FLOATING }

enum class ToolWindowContentUiType { TABBED, COMBO }

/** The project's tool windows; showing one tells the project's ToolWindowManagerListener subscribers. */
open class ToolWindowManager(protected val project: Project) {
  private val toolWindows = LinkedHashMap<String, ToolWindow>()

  val toolWindowIds: Array<String>
    get() = toolWindows.keys.toTypedArray()

  open fun getToolWindow(id: String): ToolWindow? = toolWindows[id]

  fun registerToolWindow(task: RegisterToolWindowTask): ToolWindow =
    ToolWindowImpl(task).also { toolWindows[task.id] = it }

  private inner class ToolWindowImpl(private val task: RegisterToolWindowTask) : ToolWindowEx {
    private var contentManager: ContentManager? = null
    private val decorator = InternalDecoratorImpl()
    private var visible = false

    override fun getId(): String = task.id

    override fun getProject(): Project = this@ToolWindowManager.project

    override fun getContentManagerIfCreated(): ContentManager? = contentManager

    override fun getDecorator(): InternalDecoratorImpl = decorator

    override fun isVisible(): Boolean = visible

    override fun show(runnable: Runnable?) {
      if (contentManager == null) {
        contentManager = ContentManagerImpl()
        task.contentFactory.createToolWindowContent(project, this)
      }
      visible = true
      project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowShown(this)
      runnable?.run()
    }

    override fun hide(runnable: Runnable?) {
      visible = false
      runnable?.run()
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

  /** The window that had the focus last. */
  fun getMostRecentFocusedWindow(): Window? = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow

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
