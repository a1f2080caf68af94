// Stand-in for the IDE host: com.intellij.openapi.actionSystem, plain, called members only.
package com.intellij.openapi.actionSystem

import com.intellij.ide.plugins.PluginDescriptorLoader
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport
import java.util.concurrent.ConcurrentHashMap

/** What an action is updated or performed in, with the presentation that an update fills. */
class AnActionEvent(val project: Project?, val dataContext: DataContext = DataContext.EMPTY_CONTEXT, val place: String = "",
                    val presentation: Presentation = Presentation(), val inputEvent: java.awt.event.InputEvent? = null) {
  val actionManager: ActionManager
    get() = ActionManager.getInstance()

  companion object {
    /** An event in the context, at the place; a new presentation when none is given. */
    @JvmStatic
    fun createEvent(action: AnAction, dataContext: DataContext, presentation: Presentation?, place: String,
                    uiKind: ActionUiKind, inputEvent: java.awt.event.InputEvent?): AnActionEvent =
      createEvent(dataContext, presentation, place, uiKind, inputEvent)

    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind,
                    inputEvent: java.awt.event.InputEvent?): AnActionEvent =
      AnActionEvent(dataContext.getData(CommonDataKeys.PROJECT), dataContext, place, presentation ?: Presentation(), inputEvent)
  }
}

/** How an action is shown; listeners hear of each change of its text, description, enabled or visible state. */
class Presentation {
  private val changes = PropertyChangeSupport(this)
  private val clientProperties = ConcurrentHashMap<Key<*>, Any>()

  var text: String? = null
    set(value) {
      val old = field
      field = value
      changes.firePropertyChange("text", old, value)
    }
  var description: String? = null
    set(value) {
      val old = field
      field = value
      changes.firePropertyChange("description", old, value)
    }
  var icon: javax.swing.Icon? = null
    set(value) {
      val old = field
      field = value
      changes.firePropertyChange("icon", old, value)
    }
  var isEnabled: Boolean = true
    set(value) {
      val old = field
      field = value
      changes.firePropertyChange("enabled", old, value)
    }
  var isVisible: Boolean = true
    set(value) {
      val old = field
      field = value
      changes.firePropertyChange("visible", old, value)
    }

  val isEnabledAndVisible: Boolean
    get() = isEnabled && isVisible

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: Key<T>): T? = clientProperties[key] as T?

  /** Sets the property; its listeners hear of the change under the key's name. */
  fun <T> putClientProperty(key: Key<T>, value: T?) {
    val old = if (value == null) clientProperties.remove(key) else clientProperties.put(key, value)
    changes.firePropertyChange(key.toString(), old, value)
  }

  fun addPropertyChangeListener(listener: PropertyChangeListener) = changes.addPropertyChangeListener(listener)

  fun removePropertyChangeListener(listener: PropertyChangeListener) = changes.removePropertyChangeListener(listener)

  /** A copy for one update, without the listeners. */
  fun clone(): Presentation = Presentation().also {
    it.clientProperties.putAll(clientProperties)
    it.text = text
    it.description = description
    it.isEnabled = isEnabled
    it.isVisible = isVisible
  }
}

enum class ActionUpdateThread { BGT, EDT }

/** Something the user can do, shown under its text: updated before it is shown, performed when invoked. */
abstract class AnAction(val templateText: String? = null) {
  val templatePresentation: Presentation = Presentation().also { it.text = templateText }

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  open fun update(e: AnActionEvent) {
  }

  abstract fun actionPerformed(e: AnActionEvent)

  /** Runs the action when one of the key strokes is pressed in [component]: updated first, performed when enabled. */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: javax.swing.JComponent) {
    for (keyStroke in (shortcutSet as CustomShortcutSet).keyStrokes) {
      component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(keyStroke, this)
      component.actionMap.put(this, object : javax.swing.AbstractAction() {
        override fun actionPerformed(event: java.awt.event.ActionEvent) {
          val e = AnActionEvent(null, com.intellij.ide.DataManager.getInstance().getDataContext(component), "", templatePresentation.clone())
          update(e)
          if (e.presentation.isEnabled) actionPerformed(e)
        }
      })
    }
  }
}

/** A line between groups of actions; performing it does nothing. */
class Separator : AnAction(null) {
  override fun actionPerformed(e: AnActionEvent) {
  }
}

/** An action whose children are shown under it. */
abstract class ActionGroup(templateText: String? = null) : AnAction(templateText) {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {
  }
}

open class DefaultActionGroup(templateText: String? = null, actions: List<AnAction> = emptyList()) : ActionGroup(templateText) {
  private val actions = java.util.concurrent.CopyOnWriteArrayList(actions)

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()

  fun addAll(vararg actions: AnAction) {
    this.actions.addAll(actions)
  }

  fun removeAll() {
    actions.clear()
  }
}

/** An action that does nothing, standing for one that is not there. */
class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
  }
}

/** The registered actions: those of the descriptor's actions section, and those registered while the program runs. */
open class ActionManager protected constructor() {
  private val registered = ConcurrentHashMap<String, AnAction>()

  private fun descriptorActions(): Map<String, AnAction> {
    val ids = PluginDescriptorLoader.getExtensions("action").map { it["id"] }
    val actions = ApplicationManager.getApplication().getExtensionList<AnAction>("action")
    return ids.zip(actions).mapNotNull { (id, action) -> id?.let { it to action } }.toMap()
  }

  fun getAction(id: String): AnAction? = registered[id] ?: descriptorActions()[id]

  fun getId(action: AnAction): String? = (descriptorActions() + registered).entries.firstOrNull { it.value === action }?.key

  fun getActionIdList(idPrefix: String): List<String> = (descriptorActions().keys + registered.keys).filter { it.startsWith(idPrefix) }

  fun registerAction(id: String, action: AnAction) {
    registered[id] = action
  }

  companion object {
    private val instance: ActionManager = com.intellij.openapi.actionSystem.ex.ActionManagerEx()

    @JvmStatic
    fun getInstance(): ActionManager = instance
  }
}
