/*
 * Implements the IDE tool window interface on the backend side of a client project session. Each
 * window gets a content manager and a header decorator when it is built. Visibility, anchor,
 * stripe title and close-ability are read from the BeToolWindow model. Show, hide, activate and
 * remove are sent to the project's BackendServerToolWindowManager under the session's client id.
 * The optional factory runs once in init for availability, setup and coroutine setup, and once
 * more for content the first time the content manager is asked for. Whenever
 * BackendToolWindowHost.timestamps() is non-null, several methods take a separate path that skips
 * factory calls and manager queries.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Component
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

// TODO: remake as lifetimes (with handling of session lifetime etc)
// TODO: review methods usages ^^
@Suppress("UnstableApiUsage", "RedundantOverride", "OVERRIDE_DEPRECATION")
class BackendToolWindow(
  private val _id: String,
  val session: ClientProjectSession,
  private val _model: BeToolWindow,
  private val toolWindowFactory: ToolWindowFactory?,
  private val lifetime: Lifetime
) : ToolWindowEx {
  /**
   * Root disposable of the window: the content manager is registered under it, isDisposed reports
   * its state, and the factory's coroutine is cancelled when it is disposed.
   */
  private val _disposable: Disposable = Disposer.newDisposable()


  override fun getId(): String {
    return _id
  }

  /**
   * Looked up again on each access instead of being stored. The cast throws ClassCastException if
   * the project's manager is of another class.
   */
  private val toolWindowManager: BackendServerToolWindowManager
    get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  override fun getDisposable(): Disposable = _disposable

  override fun getProject(): Project {
    return session.project
  }

  override fun isDisposed(): Boolean {
    return Disposer.isDisposed(_disposable)
  }

  /**
   * Declared above the init block, which reads it and the decorator. Kotlin runs property
   * initializers and init blocks in declaration order, so moving these below the init block would
   * leave them null there.
   */
  private val _contentManager = BackendContentManager(this)
  private val _decorator = BackendToolwindowHeaderDecorator(this)

  override fun getComponent(): JComponent {
    return _contentManager.component
  }

  override fun getContentManager(): ContentManager {
    // Any access to contentManager, including from getEmptyText and getTitle, triggers the
    // factory's content creation on the first call.
    createContentIfNeeded()
    return _contentManager
  }

  /**
   * Returns null until createContentIfNeeded has run. When timestamps are present, it returns the
   * manager even though no content was created.
   */
  override fun getContentManagerIfCreated(): ContentManager? {
    val isUiAutomator = BackendToolWindowHost.timestamps() != null
    if (!isUiAutomator && !_contentCreated) {
      return null
    }

    return _contentManager
  }

  override fun getDecorator(): InternalDecorator {
    return _decorator
  }

  override fun getDecoration(): ToolWindowEx.ToolWindowDecoration {
    return ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)
  }


  /**
   * Starts true. Only setAvailable changes it, and only when timestamps are absent.
   */
  private var _available = true

  init {
    Disposer.register(_disposable, _contentManager)
    // The content manager's component is placed inside the header decorator, so the decorator
    // wraps every tab's UI.
    _decorator.add(getComponent() as Component)
  }

  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {
    // re-docking is not supported currently
  }

  override fun getEmptyText(): StatusText? {
    // The cast throws if the content manager's component does not implement
    // ComponentWithEmptyText.
    return (contentManager.component as ComponentWithEmptyText).emptyText
  }

  override fun getAnchor(): ToolWindowAnchor {
    return toIdeaAnchor(_model.position)
  }

  override fun canCloseContents(): Boolean {
    return _model.canCloseContents
  }

  override fun isSplitMode(): Boolean {
    return _model.sideTool
  }

  override fun setSplitMode(split: Boolean, runnable: Runnable?) {
    // todo should be imlented
  }

  override fun installWatcher(contentManager: ContentManager) {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun getReady(requestor: Any): ActionCallback {
    return ActionCallback.DONE
  }

  override fun isVisible(): Boolean {
    // An unset state defaults to Hidden, so a window whose model state was never set reports not
    // visible.
    return _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden
  }

  /**
   * Without timestamps, the window must be visible in the model and also be the manager's active
   * window for this client. For example, a window in the Shown state is not active while another
   * window is active. With timestamps, model visibility alone decides.
   */
  override fun isActive(): Boolean {
    val isUiAutomator = BackendToolWindowHost.timestamps() != null
    var isVisible = isVisible()
    if (!isUiAutomator) {
      if (!isVisible) return false
      isVisible = ClientId.withClientId(session.clientId) {
        toolWindowManager.isActiveToolWindow(id)
      }
      if (isVisible) {
        return true
      }
      return false
    }
    return isVisible
  }

  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    // The runnable is passed to the manager here, whereas show and hide queue it themselves
    // through callLater.
    ClientId.withClientId(session.clientId) {
      (toolWindowManager as ToolWindowManagerImpl).activateToolWindow(id, runnable, autoFocusContents)
    }
  }

  override fun show(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.showToolWindow(id)
    }
    // The runnable is queued after the manager call returns, so it runs on a later event-dispatch
    // cycle.
    callLater(runnable)
  }

  override fun hide(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.hideToolWindow(id, false)
    }
    callLater(runnable)
  }

  override fun remove() {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.unregisterToolWindow(id)
    }
  }

  override fun isAutoHide(): Boolean {
    // todo
    return false
  }

  override fun setAutoHide(value: Boolean) {
    // todo
  }

  override fun getType(): ToolWindowType {
    // todo: float mode
    return ToolWindowType.DOCKED
  }

  override fun setType(type: ToolWindowType, runnable: Runnable?) {
    // not supported, currently always docked
  }

  override fun getInternalType(): ToolWindowType {
    return ToolWindowType.DOCKED
  }

  private var _icon: Icon? = null
  private var _iconModel: IconModel? = null
  override fun getIcon(): Icon? {
    return _icon
  }

  override fun setIcon(icon: Icon) {
    val isUiAutomator = BackendToolWindowHost.timestamps() != null
    if (!isUiAutomator) {
      // Setting the same icon again returns early and keeps the cached model. A new icon clears
      // the cache so getIconModel rebuilds it. With timestamps, the icon is not stored but the
      // cache is still cleared.
      if (icon == _icon) return

      _icon = icon
    }
    _iconModel = null
  }

  /**
   * Lazily converts the current icon with toModel and caches the result. With timestamps it never
   * converts, so after setIcon it returns null.
   */
  fun getIconModel(): IconModel? {
    val isUiAutomator = BackendToolWindowHost.timestamps() != null

    if (_iconModel != null) {
      return _iconModel
    }

    if (isUiAutomator) {
      return _iconModel
    }

    if (_icon != null) {
      _iconModel = _icon!!.toModel()
    } else {
      return _iconModel
    }

    return _iconModel
  }

  override fun getTitle(): String? {
    // todo should use real title (first tab real title)
    var isUiAutomator = BackendToolWindowHost.timestamps() != null;
    if (isUiAutomator) {
      return null
    }

    // The title is the display name of the selected tab, or null when no tab is selected.
    val content = contentManager.selectedContent
    if (content == null) {
      return null
    }
    return content.displayName
  }

  override fun setTitle(title: String?) {
    // unsupported in this implementation
  }

  override fun getStripeTitle(): String {
    // Reads the current model value on each call.
    return _model.title.text.value
  }

  override fun getStripeTitleProvider(): Supplier<String> {
    // The supplier calls getStripeTitle on every get, so it follows later changes to the model
    // title.
    return Supplier<String> { getStripeTitle() }
  }

  override fun setStripeTitle(title: String) {
    // unsupported
  }

  override fun setStripeTitleProvider(title: Supplier<String>) {
    // unsupported
  }

  override fun isAvailable(): Boolean = _available

  override fun setAvailable(value: Boolean) {
    setAvailable(value, null)
  }

  override fun setAvailable(value: Boolean, runnable: Runnable?) {
    val isUiAutomator = BackendToolWindowHost.timestamps() != null
    // Acts only when the value actually changes. Becoming unavailable hides the window through the
    // manager; becoming available does not show it. The runnable is queued in every case.
    if (!isUiAutomator && _available != value) {
      _available = value

      if (!_available) {
        toolWindowManager.hideToolWindow(id, false)
      }
    }

    callLater(runnable)
  }

  override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) {
    //unsupported
  }

  override fun setDefaultContentUiType(type: ToolWindowContentUiType) {
    //not supported in any meaningful way
  }

  override fun getContentUiType(): ToolWindowContentUiType {
    return ToolWindowContentUiType.TABBED
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {
    //todo
  }

  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {
    //todo
  }

  private var _initialized = false
  private var _contentCreated = false

  /**
   * The _initialized flag makes the factory's availability check, init and coroutine run at most
   * once, in that order, under the session's client id. The coroutine runs in the lifetime's scope
   * with the client id as context. Without a factory, the call only sets the flag.
   */
  internal fun init() {
    val isUiAutomator = BackendToolWindowHost.timestamps() != null;
    if (isUiAutomator || _initialized) {
      return
    }
    _initialized = true
    toolWindowFactory?.let {
      ClientId.withClientId(session.clientId) {
        setAvailable(it.shouldBeAvailable(project))
        it.init(this)
        lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
          it.initCoroutine(this@BackendToolWindow)
        }.cancelOnDispose(disposable)
      }
    }
  }

  internal fun createContentIfNeeded() {
    val isUiAutomator = BackendToolWindowHost.timestamps() != null;
    if (isUiAutomator || _contentCreated) {
      return
    }
    // The flag is set before the factory runs. If createToolWindowContent reads
    // toolWindow.contentManager, which calls back here, the early return prevents recursion.
    _contentCreated = true
    toolWindowFactory?.let {
      ClientId.withClientId(session.clientId) {
        it.createToolWindowContent(project, this)
      }
    }
  }

  override fun isShowStripeButton(): Boolean {
    val isUiAutomator = BackendToolWindowHost.timestamps() != null
    if (isUiAutomator) {
      return true
    }
    // Returns true when the manager has no host window for this id.
    val hostToolWindow = toolWindowManager.getHostToolWindow(id) ?: return true
    return hostToolWindow.isShowStripeButton
  }

  override fun setShowStripeButton(value: Boolean) {
    //unsupported
  }

  override fun showContentPopup(inputEvent: InputEvent) {
  }

  /**
   * Stored for use elsewhere in the module; this class only sets it.
   */
  internal var titleActions: List<AnAction>? = null

  override fun setTitleActions(actions: List<AnAction>) {
    titleActions = actions
  }

  override fun stretchWidth(value: Int) {
    // there is no proper implementation for backend part
  }

  override fun stretchHeight(value: Int) {
    // there is no proper implementation for backend part
  }

  private var additionalGearActions: ActionGroup? = null
  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  internal val westActionGroup = DefaultActionGroup()

  override fun setTabActions(vararg actions: AnAction) {
    // Each call replaces the previous tab actions instead of appending to them.
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }

  override fun setTabDoubleClickActions(actions: MutableList<AnAction>) {
    //doing nothing
  }


  /**
   * A null runnable is ignored. Otherwise it is queued on the application's event dispatch thread
   * with invokeLater, so it never runs before the current call returns.
   */
  private fun callLater(runnable: Runnable?) {
    if (runnable == null) return

    ApplicationManager.getApplication().invokeLater(runnable)
  }
}
