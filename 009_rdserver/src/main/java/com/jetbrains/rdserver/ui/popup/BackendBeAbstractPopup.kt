/*
 * Shows a popup to a remote client by describing it as a BeAbstractPopup protocol model instead of
 * opening a Swing window, unless a reflection handler is present, in which case most calls go to
 * AbstractPopup. Setters store their values in BePopupSettings, and each show variant turns the
 * requested placement into a BePopupPositionContext. All of them then reach show(owner), which
 * builds the model, adds it to the session's activePopups map and ties the model's lifetime,
 * cancellation and final runnable to that entry being removed. dispose sets the CLOSE result,
 * cancels and removes the entry.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * The flag that gates nearly every override is whether a reflection handler was passed: with one,
 * AbstractPopup's own behaviour runs and settings are usually updated as well; without one,
 * settings and the protocol model are the only state.
 */
@Suppress("LeakingThis")
open class BackendBeAbstractPopup(
  val settings: BePopupSettings,
  var popupContentProvider: BePopupContentProvider,
  // not null when this popup has a reflected original popup
  private val reflectionHandler: BackendBePopupReflectionHandler? = null,
) : AbstractPopup() {
  /**
   * Each instance draws a distinct id from the shared counter, starting at 1; it keys the
   * activePopups entry and is the fallback data id when the client window is looked up.
   */
  private val popupId = idCounter.incrementAndGet()
  /**
   * isShown and isVisible are set at the end of show and cleared in dispose.
   */
  private var isShown = false
  private var isVisible = false
  /**
   * Guards dispose against running twice; isDisposed() reports it only in the non-reflected case.
   */
  private var isDisposed = false

  /**
   * Non-null from show until the activePopups removal handler clears it; cancel, setSize and pack
   * use safe calls so they do nothing outside that span.
   */
  private var popupModel: BeAbstractPopup? = null

  private val isOriginalWithReflection: Boolean
    get() = reflectionHandler != null

  init {
    // Lets the content provider adjust the settings once, before any overridden setter writes into
    // them.
    popupContentProvider.modifySettings(settings)
  }

  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)
    // Listeners are also kept in settings so that show can call their beforeShown itself.
    settings.popupListeners.add(listener)
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    settings.popupListeners.remove(listener)
  }

  /**
   * Hints are ignored in both modes.
   */
  override fun setShowHints(show: Boolean) {
  }

  override fun setAdText(text: String, alignment: Int) {
    // Unlike setCaption, this records the text either in settings or in the superclass, never
    // both.
    if (!isOriginalWithReflection) {
      settings.adText = text
    }
    else {
      super.setAdText(text, alignment)
    }
  }

  override fun isPersistent(): Boolean {
    return if (isOriginalWithReflection) {
      super.isPersistent()
    }
    else {
      // Persistent only when neither a click outside nor another window opening cancels the popup.
      !settings.cancelOnClickOutside && !settings.cancelOnOtherWindowOpen
    }
  }

  override fun setCaption(title: String) {
    if (isOriginalWithReflection) {
      super.setCaption(title)
    }
    // The title is recorded in every mode, so getTitle can rebuild the caption from settings.
    settings.setTitle(title)
  }

  override fun getTitle(): CaptionPanel {
    if (isOriginalWithReflection) {
      return super.getTitle()
    }

    // A null or empty title gives a bare CaptionPanel; otherwise a TitlePanel with the regular and
    // inactive icons is built.
    val rawTitle = settings.title?.getText()
    if (rawTitle.isNullOrEmpty()) return CaptionPanel()
    return TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive).apply {
      setText(rawTitle)
    }
  }

  override fun isModalContext(): Boolean = when {
    !isOriginalWithReflection -> settings.isModal
    else -> super.isModalContext()
  }

  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if (isOriginalWithReflection) {
      super.setFinalRunnable(finalRunnable)
    }
    else {
      // The provider keeps the runnable; it runs last in the activePopups removal handler.
      popupContentProvider.setFinalRunnable(finalRunnable)
    }
  }

  override fun setRequestFocus(requestFocus: Boolean) {
    if (isOriginalWithReflection) {
      super.setRequestFocus(requestFocus)
    }
    // As with the setters below, the value is always stored in settings and is forwarded to the
    // superclass only when a reflection handler is present.
    settings.requestFocus = requestFocus
  }

  override fun setMinimumSize(size: Dimension?) {
    if (isOriginalWithReflection) {
      super.setMinimumSize(size)
    }
    settings.minimumSize = size
  }

  override fun setSpeedSearchAlwaysShown() {
    if (isOriginalWithReflection) {
      super.setSpeedSearchAlwaysShown()
    }
    settings.speedSearchAlwaysShown = true
  }

  override fun setSpeedSearchEmptyText(text: String?) {
    if (isOriginalWithReflection) {
      super.setSpeedSearchEmptyText(text)
    }
    settings.speedSearchEmptyText = text
  }

  override fun showInCenterOf(aComponent: Component) {
    if (isOriginalWithReflection) {
      super.showInCenterOf(aComponent)
      return
    }

    // A component that has no id for this session cannot be addressed on the client, so the Swing
    // path in the superclass is used even without a reflection handler.
    val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
    if (componentId == null) {
      super.showInCenterOf(aComponent)
      return
    }

    // Anchors the component's centre to the popup's top-left corner.
    trySetContext(BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(componentId.toString()), BeComponentAnchor.CENTER, BeComponentAnchor.TOP_LEFT)))
  }

  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if (isOriginalWithReflection) {
      super.showUnderneathOf(aComponent)
      return
    }

    val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
    if (componentId == null) {
      super.showUnderneathOf(aComponent, useAlignment)
      return
    }

    // The component's bottom-left corner meets the popup's top-left corner, placing the popup
    // directly below it.
    trySetContext(BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(componentId.toString()), BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.TOP_LEFT)))

    // The context is already fixed, so show(owner) only needs the component as owner.
    show(aComponent)
  }

  override fun show(point: RelativePoint) {
    if (isOriginalWithReflection) {
      super.show(point)
      return
    }

    // An explicitly set preferred size wins over the current size when the client position is
    // computed.
    val size = if (content.isPreferredSizeSet) content.preferredSize else content.size
    // A null context leaves settings unchanged, so an earlier context, or none, stays in effect.
    val context = BeBackendContextProvider.getPointContext(settings.session, point, size)
    if (context != null) {
      trySetContext(context)
    }

    show(point.component)
  }

  override fun showInBestPositionFor(editor: Editor) {
    if (isOriginalWithReflection) {
      super.showInBestPositionFor(editor)
      return
    }

    val sessionId = settings.session
    // An editor with no text control id in this session is not shown at all.
    val id = BackendEditorHost.textControlIdForSession(editor, sessionId)
             ?: return

    // An anchor stored on the editor is turned from a visual to a logical position, keeping line,
    // column and leansForward, so the client can place the popup at that caret spot rather than at
    // the editor default.
    val anchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
    if (anchor == null) {
      trySetContext(BePopupPositionEditorContext(id))
    }
    else {
      val logicalAnchor = editor.visualToLogicalPosition(anchor)
      val pair = BeEditorAnchor(logicalAnchor.line, logicalAnchor.column, logicalAnchor.leansForward)
      trySetContext(BePopupPositionEditorAnchorContext(pair, id))
    }

    show(editor.contentComponent)
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if (isOriginalWithReflection) {
      super.showInScreenCoordinates(owner, point)
      return
    }

    // Screen coordinates are sent unchanged.
    trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
    show(owner)
  }

  override fun showInFocusCenter() {
    if (isOriginalWithReflection) {
      super.showInFocusCenter()
      return
    }

    // The owner is the component WindowManager reports as focused for the popup's project.
    trySetContext(BePopupPositionFocusContext())
    show(WindowManager.getInstance().getFocusedComponent(project))
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if (isOriginalWithReflection) {
      super.showCenteredInCurrentWindow(project)
      return
    }
    // The client is told the project id and picks that project's active window.
    trySetContext(BePopupPositionActiveWindowContext(project.rdProjectId))
    show(getCurrentWindow(project))
  }

  @Suppress("OVERRIDE_DEPRECATION")
  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if (isOriginalWithReflection) {
      super.showImpl(showOptions)
      return
    }
    // The screen point is used when the owner has no id for this session or when no owner anchor
    // was given; otherwise owner and popup anchors are converted to BeComponentAnchor values.
    val options = showOptions.build()
    val id = ConverterStorage.getComponentId(options.owner, settings.session)
    val ownerAnchor = options.ownerAnchor
    if (id == null || ownerAnchor == null) {
      trySetContext(BePopupPositionScreenPointContext(options.screenX, options.screenY))
    } else {
      val relativePoint = BePopupRelativePoint(
        UIElementId(id.toString()),
        ownerAnchor.toBeComponentAnchor(),
        options.popupAnchor.toBeComponentAnchor()
      )
      trySetContext(BePopupPositionComponentContext(relativePoint))
    }

    show(options.owner)
  }

  override fun show(owner: Component?) {
    // Truncates the long literal to its low 32 bits; the result is the key for every decodeString
    // call in this method.
    val stringKey = 94239431693046L.toInt()
    // Listeners are told before the model exists, so they see the popup before anything reaches
    // the client.
    for (popupListener in settings.popupListeners) {
      popupListener?.beforeShown(LightweightWindowEvent(this))
    }

    // Nested under Eternal, this lifetime ends only when the removal handler below terminates it;
    // model subscriptions and the stored window live on it.
    val sessionLifetimes = Lifetime.Eternal.createNested()

    settings.owner = owner
    // Every later dereference with !! relies on getBeModel returning a model here.
    popupModel = settings.getBeModel(sessionLifetimes, this, popupContentProvider)

    content.putClientProperty(decodeString(740676570 + 22939, 740676570 + 28773, stringKey), true)

    val currentModality = ModalityState.current()
    // The protocol registration runs for non-local sessions only; the local part below it still
    // fires the model signals.
    if (!settings.session.isLocal) {
      val sessionId = settings.session
      val uiModel = BackendPopupModelHost.getInstance(sessionId).uiModel

      if (settings.focusable && sessionId.isController) {
        val component = BackendPopupWindow(ComponentUtil.getWindow(owner))
        ConverterStorage.getInstance(sessionId)
          .storeComponent(component, popupModel!!, sessionLifetimes)
        popupModel!!.result.advise(sessionLifetimes) {
          if (it == DialogResult.CLOSE) {
            val id = popupModel!!.dataId.valueOrNull ?: popupId
            getPopupWindow(id, sessionId)?.dispose()
          }
        }
      }

      Logger.getInstance(BackendBeAbstractPopup::class.java)
        .trace(decodeString(740676570 + 22934, 740676570 + 23724, stringKey) + popupId +
               decodeString(740676570 + 22935, 740676570 + 23415, stringKey) + sessionId.clientId)

      // Protocol traffic for the model is allowed to pump in the modality current at show time,
      // which is also the modality used for the removal callback.
      PermittedModalityProtocolEntities.getInstance().setModalityForPumping(sessionLifetimes, popupModel!!, currentModality)
      uiModel.activePopups[popupId] = popupModel!!
      // Runs when popupId leaves activePopups, whether from dispose or from the other side of the
      // protocol.
      uiModel.activePopups.adviseRemoveItem(sessionLifetimes, popupId, currentModality) {
        val removeKey = 74359913250640L.toInt()
        Logger.getInstance(BackendBeAbstractPopup::class.java)
          .trace(decodeString(-1144438557, 1144425503, removeKey) + popupId +
                 decodeString(-1144438556, -1144431012, removeKey) + sessionId.clientId)
        setOk(settings.ok)
        // Clearing the model first means the following cancel skips setting CANCEL on it, and
        // isVisible turns false.
        popupModel = null
        BackendFeelLuckyUiHelper.getInstance(sessionId)
          .tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
            val terminateKey = 76102948427792L.toInt()
            Logger.getInstance(BackendBeAbstractPopup::class.java)
              .trace(decodeString(-422926427, 422911854, terminateKey) + sessionId.clientId)
            // The lifetime ends before cancel and the final runnable run, which drops the model
            // subscriptions and the stored window.
            sessionLifetimes.terminate()
            cancel()
            popupContentProvider.getFinalRunnable()?.run()
          }
      }
    }

    // beforeShow is called only for controller sessions.
    if (settings.session.isController) {
      beforeShow()
    }

    // The handler learns of the show only after the model is built.
    if (isOriginalWithReflection) {
      reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
    }

    // loaded fires before the first resize, which always uses the default size whatever
    // settings.size holds.
    popupModel!!.run {
      loaded.fire()
      resize.fire(BeControlSizes.getDefaultSize())
    }

    // The content is marked as showing and given the owner as foster parent, so Swing code walking
    // up from it finds the owner even though it has no real window.
    UIUtil.markAsShowing(content, true)
    UIUtil.setFosterParent(content, owner)
    // The popup is stored on the root pane only when the ancestor is a JWindow.
    val window: Window? = SwingUtilities.getWindowAncestor(component)
    (window as? JWindow)?.rootPane?.putClientProperty(decodeString(740676570 + 22948, 740676570 + 28455, stringKey), this)

    isShown = true
    isVisible = true
  }

  override fun showInBestPositionFor(dataContext: DataContext) {
    if (isOriginalWithReflection) {
      super.showInBestPositionFor(dataContext)
      return
    }

    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)
    // Content that belongs to a directly transferred window, and is not the popup's own content,
    // is placed at the location the factory guesses for the data context; that goes through
    // show(RelativePoint) and so gets a point context.
    if (component != null && component != content && isUnderDirectTransfer(component)) {
      // a component under direct transfer is shown at the guessed best location
      val location = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)
      show(location)
    }
    else {
      // Any other case leaves placement to the client through a data-context position, with the
      // context component as owner; it may be null.
      trySetContext(BePopupPositionDataContextContext())
      show(component)
    }
  }

  /**
   * Without a reflection handler, the provider's initial content stands in for the superclass
   * content.
   */
  override fun getContent(): JComponent {
    return if (!isOriginalWithReflection) {
      popupContentProvider.getInitialContent()
    }
    else {
      super.getContent()
    }
  }

  /**
   * Sets the context for the popup in the settings unless one is already set.
   */
  private fun trySetContext(popupContext: BePopupPositionContext) {
    if (settings.context == null) {
      settings.context = popupContext
    }
  }

  /**
   * settings.size is tried first, then the superclass size, then the provider's initial preferred
   * size.
   */
  override fun getSize(): Dimension {
    return settings.size ?: super.getSize()
    ?: popupContentProvider.getInitialContent().preferredSize
  }

  /**
   * Carries the width and height into a custom control size.
   */
  private fun toBeControlSize(size: Dimension): BeControlSize = BeControlSizeCustom(size.width, size.height)

  override fun setSize(size: Dimension) {
    if (isOriginalWithReflection) {
      super.setSize(size)
    }
    settings.size = size
    // Any provider other than a Lux provider only records the size; a Lux provider also gets it
    // pushed to the model, or the default size if settings.size is null.
    if (popupContentProvider !is BeLuxPopupContentProvider) return
    popupModel?.resize?.fire(settings.size?.let { toBeControlSize(it) } ?: BeControlSizes.getDefaultSize())
  }

  /**
   * The non-reflected popup never claims focus, reports the origin as its best position, is never
   * native and can always show; the four overrides from here on each defer to the superclass only
   * when a reflection handler is present.
   */
  override fun isFocused(): Boolean = when {
    !isOriginalWithReflection -> false
    else -> super.isFocused()
  }

  override fun isDisposed(): Boolean = when {
    !isOriginalWithReflection -> isDisposed
    else -> super.isDisposed()
  }


  override fun cancel(e: InputEvent?) {
    // The model result becomes CANCEL only while a model is held.
    popupModel?.result?.set(DialogResult.CANCEL)
    // The stacking dispatcher is told only when an Application instance exists.
    if (ApplicationManager.getApplication() != null) {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }
    super.cancel(e)
  }

  /**
   * A non-reflected popup counts as visible only after show, while its model is held and bound.
   */
  override fun isVisible(): Boolean = when {
    !isOriginalWithReflection -> popupModel != null && isVisible && popupModel!!.isBound
    else -> super.isVisible()
  }

  override fun canShow(): Boolean = when {
    !isOriginalWithReflection -> true
    else -> super.canShow()
  }

  override fun getBestPositionFor(dataContext: DataContext): Point = when {
    !isOriginalWithReflection -> Point()
    else -> super.getBestPositionFor(dataContext)
  }

  override fun isNativePopup(): Boolean = when {
    !isOriginalWithReflection -> false
    else -> super.isNativePopup()
  }

  /**
   * Without a reflection handler, moving the popup is left to the client.
   */
  override fun moveToFitScreen() {
    if (isOriginalWithReflection) {
      super.moveToFitScreen()
    }
  }

  override fun pack(width: Boolean, height: Boolean) {
    if (isOriginalWithReflection) {
      super.pack(width, height)
    }
    // Fires in both modes, asking the client to fall back to the default size.
    popupModel?.resize?.fire(BeControlSizes.getDefaultSize())
  }

  override fun dispose() {
    if (isDisposed) return
    // CLOSE is set before cancel sets CANCEL, so result subscribers see CLOSE and the client
    // window found by data id is disposed.
    popupModel?.result?.set(DialogResult.CLOSE)
    cancel(null)
    isDisposed = true
    UIUtil.markAsShowing(content, false)
    isShown = false
    isVisible = false
    val session = settings.session

    // Removing the entry starts the removal handler registered in show, which ends the lifetime
    // and runs the final runnable.
    if (session.isRemote) {
      BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
    }
    super.dispose()
  }

  companion object {
    /**
     * Seven mask values, cycled by chunk position modulo 7 when the pool is unpacked.
     */
    private val STRING_POOL_KEYS = intArrayOf(35, 105, 45, 101, 99, 104, 5)

    /**
     * Gives the shift for decodeString, indexed by the low byte of a pooled string's first
     * character.
     */
    private val DECODE_TABLE = intArrayOf(
      135, 4, 151, 201, 11, 221, 77, 6, 182, 43, 180, 143, 102, 27, 239, 175,
      155, 119, 207, 171, 163, 224, 44, 103, 23, 97, 21, 243, 39, 125, 118, 235,
      49, 172, 146, 218, 255, 147, 64, 86, 121, 153, 131, 1, 88, 194, 123, 237,
      71, 150, 176, 91, 141, 130, 37, 159, 231, 203, 248, 168, 83, 87, 173, 128,
      63, 215, 61, 252, 236, 193, 47, 12, 219, 229, 14, 3, 33, 220, 65, 183,
      122, 191, 247, 69, 68, 134, 233, 53, 108, 48, 145, 196, 177, 192, 214, 144,
      42, 67, 124, 8, 54, 99, 94, 98, 216, 226, 110, 25, 129, 58, 142, 223,
      249, 10, 253, 162, 31, 17, 244, 112, 70, 0, 80, 62, 200, 212, 227, 160,
      60, 57, 52, 156, 96, 16, 92, 73, 204, 186, 50, 100, 136, 245, 170, 167,
      161, 195, 41, 85, 127, 189, 254, 35, 116, 36, 188, 154, 210, 26, 197, 181,
      166, 56, 45, 187, 148, 251, 174, 30, 164, 126, 185, 24, 19, 190, 246, 149,
      184, 158, 139, 157, 84, 13, 222, 169, 132, 66, 51, 198, 241, 140, 230, 29,
      199, 93, 209, 89, 206, 46, 165, 179, 137, 225, 242, 213, 120, 90, 5, 250,
      28, 20, 115, 72, 81, 105, 240, 22, 76, 40, 107, 15, 78, 133, 59, 232,
      117, 228, 55, 205, 208, 82, 32, 7, 75, 111, 101, 178, 106, 114, 74, 113,
      152, 2, 18, 211, 217, 9, 202, 238, 234, 138, 109, 79, 95, 34, 104, 38,
    )

    /**
     * Filled once when the class initialises; decodeString reads slots by index.
     */
    private val stringPool: Array<String?> = unpackStringPool()
    /**
     * Caches decoded results in the same 38 slots as the pool, so each slot is decoded at most
     * once.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    private val idCounter = AtomicInteger()

    /** Whether popups are the host's own windows streamed to the client, as they are when opened from a streamed window. */
    fun isProxyMode(): Boolean = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner?.let(::isUnderDirectTransfer) == true

    fun isDirectMode(): Boolean = !isProxyMode()

    /**
     * Returns null when nothing is stored under the id or the stored component is not a Window.
     */
    fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
      val window = ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId)
      return if (window is Window) window else null
    }

    // Splits the packed segments into length-prefixed chunks and unmasks each chunk
    private fun unpackStringPool(): Array<String?> {
      val pool = arrayOfNulls<String>(38)
      var count = 0
      // Each segment supplies its packed text, the length of its first chunk and a mask base;
      // count carries on across segments into the one pool.
      for ((packed, firstLength, xorBase) in listOf(Triple("", 8, 10), Triple("", 13, 31))) {
        var length = firstLength
        var position = -1
        // Position starts at -1 so that the first increment begins the first chunk at 0; later
        // increments skip the length character.
        while (packed.isNotEmpty()) {
          position++
          val chunk = packed.substring(position, position + length).toCharArray()
          // Each character is masked with the segment base combined with the key at its index
          // modulo 7.
          for (i in chunk.indices) {
            chunk[i] = (chunk[i].code xor (xorBase xor STRING_POOL_KEYS[i % 7])).toChar()
          }
          pool[count++] = String(chunk).intern()
          position += length
          if (position >= packed.length) break
          // The character after a chunk holds the next chunk's length; for example a first chunk
          // of 8 fills 0 to 7, the length is read at 8 and the next chunk starts at 9.
          length = packed[position].code
        }
      }
      return pool
    }

    // Decodes a pooled string on first use and caches the result
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits survive, and the result must fall within 0 to 37 to index the pool
      // and cache.
      val index = (selector xor key xor 0xffffbf90.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      // An empty pool slot yields an empty result that is not cached.
      val chars = (stringPool[index] ?: return "").toCharArray()
      val shift = DECODE_TABLE[chars[0].code and 0xff]
      // The low byte of seed xor key becomes the even-position key and the next byte the
      // odd-position key, each reduced by the table shift and wrapped into 0 to 255; a byte of 10
      // with a shift of 20 gives 246.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character the key is rotated right by three bits within a byte and mixed
          // with the decoded character, so every later character depends on the ones before it;
          // for example a key of 11 rotates to 97 before that mix.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
