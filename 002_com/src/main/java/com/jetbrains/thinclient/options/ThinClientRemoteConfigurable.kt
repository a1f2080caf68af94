/*
 * Presents a settings page whose real content comes from a remote session: it shows a loading
 * panel at once, registers a ConfigurableModel with the RemoteSettingsSession, and fills the panel
 * in when the remote side delivers a component. Content and top component are requested on demand
 * through requestContent and requestTopComponent, each answered once through adviseOnce, and both
 * are tracked in a FIFO cache shared through ThinClientRemoteSettingsManager, which decides
 * whether they may be released. Every subscription is bound to a Swing-component lifetime nested
 * in that manager, and disposeUIResources ends it. isModified, apply and reset forward to signals
 * on the model, and createComponent must run before either request method.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities

import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener

import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.event.AncestorEvent

import org.jetbrains.annotations.Contract

/**
 * Identity, parent, weight, project level and class-cast answers all come from configurableInfo,
 * with the id and parent id overridable; the UI fields below only hold values between
 * createComponent and disposeUIResources.
 */
class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) : HierarchicalConfigurable,
    Weighted,
    Configurable.TopComponentProvider,
    Configurable.VariableProjectAppLevel,
    ConfigurableProjectProvider,
    ConfigurableMarkerProvider,
    Configurable.NoScroll,
    Configurable.NoMargin,
    Configurable.ClassCastChecker,
    SearchableConfigurable,
    RemoteConfigurableMarker {
  companion object {
    // String constants are kept encoded and decoded on first use
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Lazily filled cache with one slot per entry of encodedStrings; decryptString fills a slot on
     * first use and returns the cached string afterwards.
     */
    private val decodedStrings = arrayOfNulls<String>(27)

    private val LOG = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    /**
     * Walks a packed data string chunk by chunk, decodes each chunk with a repeating key and
     * stores the interned result in the next slot. After the first data run it switches to a
     * second run with its own chunk length and key base, and returns once that run is also
     * consumed.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 15
      var xorBase = 80
      var position = -1
      var lastPart = false
      if (data.isEmpty()) return strings
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with xorBase combined with chunkKey(index % 7), so the key
          // pattern repeats every seven characters of a chunk.
          chars[index] = (chars[index].code xor (xorBase xor chunkKey(index % 7))).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // The character right after a chunk gives the length of the next one; the position++ at
          // the top of the loop then skips over that length character.
          chunkLength = data[position].code
          continue
        }
        // Reaching the end of the second run finishes the table; otherwise the loop reloads its
        // state for that run.
        if (lastPart) return strings
        data = ""
        dataLength = data.length
        chunkLength = 8
        xorBase = 6
        position = -1
        lastPart = true
      }
    }

    /**
     * Key for a position within the seven-character cycle; positions 6 and above take the else
     * branch.
     */
    private fun chunkKey(index: Int): Int = when (index) {
      0 -> 42; 1 -> 41; 2 -> 16; 3 -> 38; 4 -> 89; 5 -> 48
      else -> 36
    }

    /**
     * The slot comes from id XOR key XOR a constant, masked to 16 bits, and must be below 27 or
     * the array access throws. A cached slot returns at once; otherwise characters at even and odd
     * positions are decoded with two separate rolling byte keys, taken from the low and high bytes
     * of seed XOR key minus an offset chosen by the first character. The result is interned and
     * cached.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      val slot = (id xor key xor 0xffffcfb2.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = (encodedStrings[slot] ?: return "").toCharArray()
      val offset = decodingOffset(chars[0].code and 0xff)
      val mixedSeed = seed xor key
      var evenKey = (mixedSeed and 0xff) - offset
      // Keeps the key in 0..255; for example a low byte of 10 with an offset of 20 gives -10,
      // which becomes 246.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedSeed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // Rotates the key right by three bits within a byte and mixes in the decoded character,
          // so each key depends on the earlier decoded characters of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    /**
     * Offset table indexed by the low byte of the first character; 255 takes the else branch.
     */
    private fun decodingOffset(value: Int): Int = when (value) {
      0 -> 204; 1 -> 242; 2 -> 70; 3 -> 15; 4 -> 215; 5 -> 33; 6 -> 80; 7 -> 71; 8 -> 200; 9 -> 208
      10 -> 3; 11 -> 4; 12 -> 38; 13 -> 45; 14 -> 175; 15 -> 135; 16 -> 62; 17 -> 34; 18 -> 228; 19 -> 126
      20 -> 7; 21 -> 102; 22 -> 57; 23 -> 159; 24 -> 75; 25 -> 25; 26 -> 39; 27 -> 187; 28 -> 249; 29 -> 227
      30 -> 241; 31 -> 140; 32 -> 43; 33 -> 81; 34 -> 199; 35 -> 63; 36 -> 51; 37 -> 176; 38 -> 67; 39 -> 106
      40 -> 76; 41 -> 0; 42 -> 185; 43 -> 148; 44 -> 194; 45 -> 121; 46 -> 112; 47 -> 248; 48 -> 226; 49 -> 13
      50 -> 119; 51 -> 220; 52 -> 100; 53 -> 94; 54 -> 179; 55 -> 195; 56 -> 111; 57 -> 12; 58 -> 99; 59 -> 139
      60 -> 18; 61 -> 202; 62 -> 123; 63 -> 188; 64 -> 91; 65 -> 31; 66 -> 233; 67 -> 104; 68 -> 151; 69 -> 219
      70 -> 115; 71 -> 54; 72 -> 32; 73 -> 211; 74 -> 56; 75 -> 235; 76 -> 85; 77 -> 127; 78 -> 110; 79 -> 214
      80 -> 77; 81 -> 160; 82 -> 174; 83 -> 114; 84 -> 231; 85 -> 181; 86 -> 149; 87 -> 166; 88 -> 72; 89 -> 255
      90 -> 53; 91 -> 162; 92 -> 133; 93 -> 254; 94 -> 197; 95 -> 95; 96 -> 49; 97 -> 65; 98 -> 69; 99 -> 169
      100 -> 116; 101 -> 234; 102 -> 8; 103 -> 156; 104 -> 243; 105 -> 158; 106 -> 143; 107 -> 9; 108 -> 117; 109 -> 206
      110 -> 171; 111 -> 192; 112 -> 173; 113 -> 190; 114 -> 161; 115 -> 168; 116 -> 246; 117 -> 108; 118 -> 198; 119 -> 239
      120 -> 154; 121 -> 92; 122 -> 60; 123 -> 96; 124 -> 93; 125 -> 89; 126 -> 47; 127 -> 86; 128 -> 147; 129 -> 107
      130 -> 229; 131 -> 28; 132 -> 150; 133 -> 152; 134 -> 30; 135 -> 20; 136 -> 210; 137 -> 180; 138 -> 155; 139 -> 240
      140 -> 41; 141 -> 141; 142 -> 244; 143 -> 207; 144 -> 55; 145 -> 36; 146 -> 203; 147 -> 144; 148 -> 10; 149 -> 193
      150 -> 134; 151 -> 79; 152 -> 225; 153 -> 29; 154 -> 218; 155 -> 68; 156 -> 184; 157 -> 186; 158 -> 105; 159 -> 87
      160 -> 73; 161 -> 170; 162 -> 35; 163 -> 163; 164 -> 109; 165 -> 113; 166 -> 230; 167 -> 64; 168 -> 17; 169 -> 66
      170 -> 14; 171 -> 164; 172 -> 88; 173 -> 183; 174 -> 238; 175 -> 58; 176 -> 237; 177 -> 223; 178 -> 129; 179 -> 11
      180 -> 61; 181 -> 83; 182 -> 118; 183 -> 167; 184 -> 216; 185 -> 74; 186 -> 224; 187 -> 19; 188 -> 101; 189 -> 42
      190 -> 122; 191 -> 2; 192 -> 178; 193 -> 82; 194 -> 236; 195 -> 217; 196 -> 142; 197 -> 213; 198 -> 52; 199 -> 247
      200 -> 182; 201 -> 48; 202 -> 251; 203 -> 26; 204 -> 40; 205 -> 130; 206 -> 16; 207 -> 50; 208 -> 191; 209 -> 78
      210 -> 124; 211 -> 245; 212 -> 132; 213 -> 23; 214 -> 27; 215 -> 137; 216 -> 128; 217 -> 212; 218 -> 5; 219 -> 120
      220 -> 90; 221 -> 253; 222 -> 189; 223 -> 177; 224 -> 125; 225 -> 205; 226 -> 21; 227 -> 136; 228 -> 252; 229 -> 172
      230 -> 146; 231 -> 103; 232 -> 37; 233 -> 232; 234 -> 222; 235 -> 98; 236 -> 221; 237 -> 59; 238 -> 22; 239 -> 131
      240 -> 46; 241 -> 97; 242 -> 209; 243 -> 84; 244 -> 201; 245 -> 250; 246 -> 165; 247 -> 24; 248 -> 196; 249 -> 138
      250 -> 157; 251 -> 153; 252 -> 145; 253 -> 1; 254 -> 44
      else -> 6
    }
  }

  // Nested in the lifetime of the session's ThinClientRemoteSettingsManager
  private val mySwingComponentLifetimeDefinition = defineNestedLifetime(
    ThinClientRemoteSettingsManager.getInstance(session)
  )
  /**
   * Read through the definition on every access, so it always reflects the one lifetime that
   * disposeUIResources terminates.
   */
  private val mySwingComponentLifetime get() = mySwingComponentLifetimeDefinition.lifetime
  /**
   * Created by createComponent; until then requestContent and requestTopComponent throw
   * IllegalStateException, and isModified, apply and reset do nothing.
   */
  private var myConfigurableModel: ConfigurableModel? = null

  private var myLoadingPanel: JBLoadingPanel? = null
  internal var myLoadingPanelContent: JComponent? = null
  /**
   * disposeContentComponentIfPossible keeps the content while this is true.
   */
  internal var isLoadingPanelVisible: Boolean = false

  internal var myTopComponent: JComponent? = null
  /**
   * Built only when the remote side reports a top-component provider; otherwise it stays null and
   * getCenterComponent or a delivered top component throws.
   */
  private val myTopComponentPanel by lazy { if (isAvailable()) JPanel(BorderLayout()) else null }
  /**
   * Toggled by the ancestor listener added in createComponent; disposeTopComponentIfPossible keeps
   * the top component while it is true.
   */
  private var isTopComponentPanelVisible: Boolean = false

  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Makes sure the remote controller properties are advised only once; cleared on lifetime
   * termination and on top component disposal so a later controller model can be linked again.
   */
  private var isRemoteTopComponentControllerLinked: Boolean = false

  /**
   * When set, these win over configurableInfo in getId and getParentId.
   */
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  /**
   * Cache shared through the session's manager for this configurable's project; a component is
   * released only when it is absent from here.
   */
  internal val directTransferComponentsCache: ThinClientRemoteSettingsManager.FixedSizeFifoDeque =
    ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(project)

  init {
    // Drop the directly held components from the cache once the Swing components are disposed
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(1574674980 - 42045, -1574674980 + 58343, 85824756855386L.toInt()) + id)

      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }

      isRemoteTopComponentControllerLinked = false
    }
  }

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
    // The disposable is nested in the Swing lifetime, so the loading panel's resources are
    // released when disposeUIResources terminates it.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    loadingPanel.name = decryptString(-1086570300 - 26934, -1086570300 - 44932, 138784364828729L.toInt())

    myLoadingPanel = loadingPanel
    // The panel shows its loading state until setLoadedContent stops it.
    loadingPanel.startLoading()
    loadingPanel.addAncestorListener(ThinClientRemoteConfigurableCreateComponentClosure(this))

    // Track whether the top component panel is shown
    if (isAvailable()) {
      // Tracks whether the top component panel sits in a displayed hierarchy, which
      // disposeTopComponentIfPossible checks.
      val topComponentListener = object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent) {
          isTopComponentPanelVisible = false
        }
      }
      myTopComponentPanel?.addAncestorListener(topComponentListener)
    }

    // Keyed by configurableInfo.id rather than getId, so an overridden id does not change the key
    // used in the session map.
    val configurableModel = ConfigurableModel(configurableInfo.id)
    // Each change of the remote modified flag asks the settings editor, through
    // ExternalUpdateRequest, to query this configurable again, so the editor follows changes made
    // on the remote side.
    configurableModel.isModified.advise(mySwingComponentLifetime) {
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
    }

    myConfigurableModel = configurableModel
    // Registered in the session map for the span of the Swing lifetime, which makes the model
    // visible to the remote side.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)
    return loadingPanel
  }

  /**
   * Replaces the loading indicator with the delivered component and revalidates it so the layout
   * picks up its size.
   */
  private fun setLoadedContent(loadingPanel: JBLoadingPanel, component: JComponent) {
    loadingPanel.stopLoading()
    myLoadingPanelContent = component
    loadingPanel.add(component, decryptString(-680646510 + 55660, 680515440 + 62228, 61508907224650L.toInt()))
    component.revalidate()
  }

  /**
   * Puts the panel back into its loading state so a later requestContent can fill it again.
   */
  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    myLoadingPanelContent?.let {
      myLoadingPanel?.contentPanel?.remove(it)
    }
    myLoadingPanelContent = null
    loadingPanel.startLoading()
  }

  /**
   * Returns early when a ConfigurableComponent is already set, so repeated calls send one request.
   * The handler converts the first content value into a Swing view: a backend control becomes its
   * view, empty content becomes the default page, and any other type throws.
   */
  internal fun requestContent() {
    val model = myConfigurableModel ?: throw IllegalStateException()
    if (model.contentComponent.value != null) return

    val component = ConfigurableComponent()
    component.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
      val contentComponent = when (contentModel) {
        is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
        is EmptyConfigurableComponentContent -> createDefaultContent()
        else -> throw IllegalStateException(decryptString(1145420730 + 23263, 1145420730 + 37310, 90725743712569L.toInt()) + contentModel::class.java)
      }
      LOG.trace(decryptString(1145420730 + 23262, -1145420730 - 35160, 90725743712569L.toInt()) + id)

      // Placed at the front of the shared cache, which decides which components stay alive.
      directTransferComponentsCache.putAsFirst(contentComponent, ThinClientRemoteConfigurableRequestContentClosure1x1(this))

      setLoadedContent(myLoadingPanel ?: throw IllegalStateException(), contentComponent)
    }
    // Set only after the handler is attached, so the first content value is not missed.
    model.contentComponent.set(component)
  }

  /**
   * Same pattern as requestContent: two one-shot handlers, one for the view and one for the
   * controller model, are attached before the model is published.
   */
  internal fun requestTopComponent() {
    val model = myConfigurableModel ?: throw IllegalStateException()
    if (model.topComponentModel.value != null) return

    val topModel = TopComponentModel()
    topModel.topComponent.adviseOnce(mySwingComponentLifetime) {
      val topComponent = it.getView(mySwingComponentLifetime)
      myTopComponent = topComponent
      LOG.trace(decryptString(859950270 - 11874, 859950270 - 9582, 92912167571963L.toInt()) + id)

      directTransferComponentsCache.putAsFirst(topComponent, ThinClientRemoteConfigurableRequestTopComponentClosure1x1(this))

      myTopComponentPanel?.run {
        add(topComponent, decryptString(859950270 - 11902, -859950270 - 11149, 92912167571963L.toInt()))
        revalidate()
      } ?: throw IllegalStateException(decryptString(859950270 - 11871, 859950270 + 3183, 92912167571963L.toInt()))
    }

    topModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
      remoteTopComponentControllerModel = it
      // Linking needs both this model and the local controller from getCenterComponent; whichever
      // arrives second performs the link.
      tryToLinkRemoteTopComponentController()
    }
    model.topComponentModel.set(topModel)
  }

  /**
   * With no children it returns a centred label at 800 by 600; otherwise a title and one link per
   * child, wrapped in a scroll pane with no horizontal scrollbar.
   */
  private fun createDefaultContent(): JComponent {
    val content = BorderLayoutPanel()
    content.border = JBUI.Borders.empty(11, 16, 16, 16)

    val children = configurableInfo.children
    if (children.isNullOrEmpty()) {
      val noConfigurableMessage = IdeBundle.message(decryptString(1735891080 - 50183, 1735891080 - 52473, 1540157414196L.toInt()))
      // Alignment 0 is SwingConstants.CENTER.
      content.add(decryptString(1735891080 - 50169, -1735891080 + 58882, 1540157414196L.toInt()), JLabel(noConfigurableMessage, 0))
      content.preferredSize = JBUI.size(800, 600)
      return content
    }

    // The description is preferred; the display name is used when it is null.
    val title = configurableInfo.description ?: configurableInfo.displayName
    val label = JLabel(title)
    content.addToTop(label)

    val links = JPanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      add(Box.createVerticalStrut(10))
    }
    content.add(links, decryptString(1735891080 - 50169, -1735891080 + 58882, 1540157414196L.toInt()))
    for (child in children) {
      val actionListener = ActionListener {
        // The child is looked up at click time; if none is found a warning is logged and the click
        // does nothing.
        val c = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(project, child.id)
        if (c == null) {
          LOG.warn(decryptString(674224080 - 32823, -674224080 + 36676, 33023329343539L.toInt()) + child.id +
                   decryptString(674224080 - 32824, -674224080 + 32070, 33023329343539L.toInt()))
          return@ActionListener
        }

        // Selection only happens when the page sits inside a SettingsEditor; otherwise the click
        // has no effect.
        val settings = ComponentUtil.getParentOfType(SettingsEditor::class.java, content as Component)
        settings?.select(c)
      }
      val link = ActionLink(child.displayName, actionListener).apply {
        border = JBUI.Borders.empty(1, 17, 3, 1)
      }
      links.add(link)
    }

    val scrollPane = ScrollPaneFactory.createScrollPane(content, true)
    scrollPane.horizontalScrollBarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
    return scrollPane
  }

  /**
   * Asks the remote side to recheck, then returns the last known flag; a later change arrives
   * through the isModified handler, which requests an editor update.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    myConfigurableModel?.apply?.fire(Unit)
  }

  override fun reset() {
    // Nothing to reset until the content component has been received
    if (myConfigurableModel?.contentComponent?.value?.content?.valueOrNull == null) {
      return
    }

    myConfigurableModel?.reset?.fire(Unit)
  }

  override fun disposeUIResources() {
    // Ends every subscription bound to the Swing lifetime and runs the termination handler from
    // init.
    mySwingComponentLifetimeDefinition.terminate()
  }

  @Contract(pure = true)
  override fun getDisplayName(): @NlsContexts.ConfigurableName String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    // A null child leaves this configurable as is; otherwise both are wrapped together.
    return if (configurable == null) this else ThinClientCompositeConfigurableWrapper(this, configurable)
  }

  override fun isAvailable(): Boolean {
    // Also decides whether myTopComponentPanel is created at all.
    return configurableInfo.isTopComponentProvider
  }

  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    // Throws when the configurable is not a top-component provider, since the panel was never
    // created.
    return myTopComponentPanel ?: throw IllegalStateException()
  }

  private fun tryToLinkRemoteTopComponentController() {
    val localTopComponentController = localTopComponentController ?: return
    val controllerModel = this.remoteTopComponentControllerModel ?: return
    // Both sides must be present, and the flag stops the properties from being advised a second
    // time.
    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    controllerModel.topLeftComponent.advise(mySwingComponentLifetime) {
      // A null remote component clears the left component instead of creating a view.
      localTopComponentController.setLeftComponent(it?.getView(mySwingComponentLifetime))
    }

    controllerModel.showProgress.advise(mySwingComponentLifetime) {
      localTopComponentController.showProgress(it)
    }

    controllerModel.showProject.advise(mySwingComponentLifetime) {
      localTopComponentController.showProject(it)
    }
  }

  /**
   * Releases the content component unless it is held by [directTransferComponentsCache] or currently shown.
   */
  internal fun disposeContentComponentIfPossible() {
    // Nothing to release when no content is loaded.
    val content = myLoadingPanelContent ?: return
    if (directTransferComponentsCache.contains(content)) return // Don't dispose of content from the directTransferComponentsCache

    // Keep content that is currently shown
    if (isLoadingPanelVisible) return

    LOG.trace(decryptString(2041808460 - 48160, 2041808460 - 56490, 79776975750546L.toInt()) + id)
    myLoadingPanel?.let {
      removeLoadedContent(it)
    }
    myLoadingPanelContent = null
    // Clearing the model's component lets a later requestContent send a fresh request.
    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Releases the top component unless it is held by [directTransferComponentsCache] or currently shown.
   */
  internal fun disposeTopComponentIfPossible() {
    val topComponent = myTopComponent ?: return
    if (directTransferComponentsCache.contains(topComponent)) return

    if (isTopComponentPanelVisible) return

    LOG.trace(decryptString(-1197455520 + 41454, -1197455520 + 46352, 43363187238641L.toInt()) + id)
    myTopComponentPanel?.remove(topComponent)
    myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    // Allows the controller from the next top component model to be linked.
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  override fun isProjectLevel(): Boolean {
    // Project level exactly when the remote info carries a project id.
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  /**
   * Only stored and returned here.
   */
  private var markerText: String? = null

  override fun getMarkerText(): String? {
    return markerText
  }

  override fun setMarkerText(text: String?) {
    markerText = text
  }

  override fun <T> tryToCast(type: Class<T>): Boolean {
    // Compares class names as strings, so the answer reflects the class named by the remote info
    // rather than this wrapper's own type.
    return configurableInfo.className == type.name
  }
}
