/*
 * Sends the remote control session a snapshot of text rendering hints and per-character advance
 * widths, and extra widths on demand when a client reports mis-sized text.
 * `getTextRenderingProperties` reads the antialiasing and fractional-metrics hints and the current
 * monitor scales, then measures UI, editor and monospaced font variants through the
 * `captureMetrics` overloads. `initialize` re-runs the full snapshot whenever monitor scales,
 * look-and-feel, editor colors or two registry values change. `onMisSizedTextRendering` batches
 * single keys into one EDT task, and `sendMetricsIfNotYet` measures only keys missing from
 * `sentMetricsKeys`. That set is reset from every full snapshot, so each key is sent at most once
 * between snapshots.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.FontMetricsAccessor
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import kotlin.math.roundToInt

private val logger = Logger.getInstance(ThinClientFontMetricsReporter::class.java)

/**
 * Reports text rendering properties and font metrics to the remote control session.
 */
class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  // Source of `getMetrics` and `codePointWidth`, used by the low-level `captureMetrics` for every
  // measured width.
  private val fontMetricsAccessor: FontMetricsAccessor =
    JBR.getFontMetricsAccessor()
  private val graphicsEnvironment: GraphicsEnvironment =
    GraphicsEnvironment.getLocalGraphicsEnvironment()

  // Distinct, ascending horizontal scales of all screens; every font variant is measured once per
  // entry, and changes here trigger a full snapshot via the `advise` in `initialize`.
  private val monitorScales = Property<List<Double>>(listOf())

  // Keys the remote side already holds, either from the last full snapshot or from an on-demand
  // send; `sendMetricsIfNotYet` skips any key found here.
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()

  /** Accumulates keys reported by onMisSizedTextRendering until they are sent on the next EDT tick */
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  // Only `scaleX` of each device's default transform is kept. For example, screens at 1.0, 1.0 and
  // 2.0 give [1.0, 2.0].
  private fun updateMonitorScales() {
    val devices = graphicsEnvironment.screenDevices
    monitorScales.value =
      devices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
  }

  // Scales by 1.1 and rounds to a whole size: 13 gives 14.3, then 14.0; 12 gives 13.2, then 13.0.
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float = (baseUiFontSize * 1.1f).roundToInt().toFloat()

  // Six (size, style) pairs derived from the base size; for base 13 they are (14, PLAIN), (13,
  // BOLD), (13, PLAIN), (12, PLAIN), (11, PLAIN) and (9, PLAIN).
  private fun typicallyUsedFontVariants(baseUiFontSize: Float) =
    listOf(
      aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
      baseUiFontSize to Font.BOLD,
      baseUiFontSize to Font.PLAIN,
      baseUiFontSize - 1 to Font.PLAIN,
      baseUiFontSize - 2 to Font.PLAIN,
      baseUiFontSize - 4 to Font.PLAIN,
    )

  // Measures one font under one transform and hint pair. It returns the widths of code points 0 to
  // 127, plus one ideograph width (U+4E00) and one Hangul syllable width (U+AC00), keyed by every
  // input that affects those widths.
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any,
  ): FontMetrics {
    val renderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val metrics = fontMetricsAccessor.getMetrics(font, renderContext)
    val codePoints = FloatArray(128) { codePoint ->
      fontMetricsAccessor.codePointWidth(metrics, codePoint)
    }
    val cjkFont: Font = when (fontType) {
      // Editor text may draw ideographs from a fallback font, so CJK widths come from the
      // fallback-aware font; other types measure the given font as is.
      FontType.Editor -> UIUtil.getFontWithFallback(font)
      else -> font
    }

    val fontMetricsCJK = fontMetricsAccessor.getMetrics(cjkFont, renderContext)
    // Only these two code points are measured, so the receiver gets a single representative width
    // for each script.
    val cjk = fontMetricsAccessor.codePointWidth(fontMetricsCJK, 0x4E00)
    val korean = fontMetricsAccessor.codePointWidth(fontMetricsCJK, 0xAC00)

    return FontMetrics(
      FontMetricsKey(
        fontType = fontType,
        style = fontStyle,
        fontSize = fontSize,
        monitorScale = transform.scaleX.toFloat(),
        antiAliasing = antialiasingHint.textAntiAliasingHintToLx(),
        fractionalMetrics = fractionalMetricsHint.fractionalMetricsEnabled(),
      ),
      CharacterAdvances(codePoints, cjk, korean),
    )
  }

  // Builds the full snapshot. It resolves both hint pairs once, then concatenates the UI, editor
  // and monospaced metric lists, in that order, into the returned properties.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // Only the low 32 bits of the literal survive `toInt()`; this value is passed as the key
    // argument of every `decryptString` call in this method.
    val stringKey = 60756375151366L.toInt()
    val toolWindowAntialiasingMode = AntialiasingType.getKeyForCurrentScope(false)
    val toolWindowFractionalMetrics = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAntialiasingMode = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetrics = UISettings.editorFractionalMetricsHint
    val remoteScales = monitorScales.value
    // `getKeyForCurrentScope` results are asserted non-null here, so a null antialiasing key
    // throws before anything is logged or sent.
    val toolWindowAntialiasing = toolWindowAntialiasingMode!!.textAntiAliasingHintToLx()
    val toolWindowFractionalMetricsEnabled = toolWindowFractionalMetrics.fractionalMetricsEnabled()
    val editorAntialiasing = editorAntialiasingMode!!.textAntiAliasingHintToLx()
    val editorFractionalMetricsEnabled = editorFractionalMetrics.fractionalMetricsEnabled()

    logger.info(
      decryptString(-232256040 - -(-6419).toChar().code, -232256040 - -(-27040).toChar().code, stringKey) +
        toolWindowAntialiasing +
        decryptString(-232256040 - -(-6422).toChar().code, -232256040 - -(-18623).toChar().code, stringKey) +
        toolWindowFractionalMetricsEnabled +
        decryptString(-232256040 - -(-6421).toChar().code, -232256040 - -(-22510).toChar().code, stringKey) +
        editorAntialiasing +
        decryptString(-232256040 - -(-6424).toChar().code, 232256040 - (-32226).toChar().code, stringKey) +
        editorFractionalMetricsEnabled +
        decryptString(-232256040 - -(-6423).toChar().code, 232256040 - (-28075).toChar().code, stringKey) +
        remoteScales
    )

    val font = UIManager.getFont(
      decryptString(-232256040 - -(-6410).toChar().code, -232256040 - -(-29428).toChar().code, stringKey))

    fun captureCodeCharacterAdvances(fontType: FontType): List<FontMetrics> {
      // UI metrics are captured only when the UI font's name equals the expected name; any other
      // font yields an empty list and an info log.
      if (font.name != decryptString(-232256040 - -(-6409).toChar().code, -232256040 - -(-8830).toChar().code, stringKey)) {
        logger.info(decryptString(-232256040 - -(-6414).toChar().code, -232256040 - -(-16796).toChar().code, stringKey))
        return listOf()
      }
      val fontVariants = typicallyUsedFontVariants(font.size2D)
      // Each of the six variants yields one or more `FontMetrics` per monitor scale; the count
      // depends on the hint rules in the list-returning `captureMetrics`.
      val result = fontVariants.flatMap { (size, style) ->
        val font1 = font.deriveFont(style, size)

        captureMetrics(
          remoteScales, editorAntialiasingMode, editorFractionalMetrics,
          toolWindowAntialiasingMode, toolWindowFractionalMetrics,
          fontType, font1, style, size,
        )
      }
      // The logged sizes are deduplicated, so a variant measured at several scales or hint
      // combinations shows up once.
      logger.info(
        decryptString(-232256040 - -(-6412).toChar().code, -232256040 - -(-18861).toChar().code, stringKey) +
          font.name +
          decryptString(-232256040 - -(-6411).toChar().code, -232256040 - -(-21117).toChar().code, stringKey) +
          result.map { it.key.fontSize }.distinct()
      )
      return result
    }

    // Editor metrics are captured only when the scheme's font family matches the expected name;
    // otherwise an empty list is returned.
    fun captureEditorFontMetrics(): List<FontMetrics> {
      val userFontSettings = EditorColorsManager.getInstance().globalScheme.fontPreferences
      val fontName = userFontSettings.fontFamily

      return when {
        fontName == decryptString(-232256040 - -(-6415).toChar().code, -232256040 - -30832, stringKey) -> {
          // A set removes duplicate sizes. For example, editor 13, UI 13 and a derived size of 14
          // give {13, 14}.
          val interestedInSizes =
            setOf(
              userFontSettings.getSize2D(fontName),
              font.size2D,
              aiPanelDefaultFontSize(font.size2D),
            )
          val regularSubFamily = userFontSettings.regularSubFamily
          val boldSubFamily = userFontSettings.boldSubFamily

          // Styles 0 to 3 are `Font.PLAIN`, `BOLD`, `ITALIC` and `BOLD|ITALIC`, so every size is
          // measured in all four styles.
          val result = interestedInSizes.flatMap { size ->
            (0..3).flatMap { style ->
              val editorFont = FontFamilyService.getFont(fontName, regularSubFamily, boldSubFamily, style, size)
              captureMetrics(
                remoteScales, editorAntialiasingMode, editorFractionalMetrics,
                toolWindowAntialiasingMode, toolWindowFractionalMetrics,
                FontType.Editor, editorFont, style, size,
              )
            }
          }

          logger.info(
            decryptString(-232256040 - -(-6401).toChar().code, 232256040 - 29229, stringKey) + fontName +
              decryptString(-232256040 - -(-6404).toChar().code, -232256040 - -(-5335).toChar().code, stringKey) +
              interestedInSizes
          )
          result
        }
        else -> {
          logger.info(decryptString(-232256040 - -(-6403).toChar().code, -232256040 - -(-5945).toChar().code, stringKey))
          listOf()
        }
      }
    }

    // Measures one plain variant of the monospaced UI font at its own size, but only when its name
    // matches the expected name.
    fun captureMonospaceFontMetrics(): List<FontMetrics> {
      val monospacedFont = UIManager.getFont(
        decryptString(-232256040 - -(-6406).toChar().code, 232256040 - (-5860).toChar().code, stringKey))
      val size = monospacedFont.size2D
      return when {
        monospacedFont.name == decryptString(-232256040 - -(-6405).toChar().code, 232256040 - (-25127).toChar().code, stringKey) -> {
          val result = captureMetrics(
            remoteScales, editorAntialiasingMode, editorFractionalMetrics,
            toolWindowAntialiasingMode, toolWindowFractionalMetrics,
            FontType.Monospaced, monospacedFont, Font.PLAIN, size,
          )
          logger.info(decryptString(-232256040 - -(-6408).toChar().code, 232256040 - (-28851).toChar().code, stringKey) + size)
          result
        }
        else -> {
          logger.info(decryptString(-232256040 - -(-6407).toChar().code, -232256040 - -(-5967).toChar().code, stringKey))
          listOf()
        }
      }
    }

    // Each list may be empty independently, and the snapshot is still built with whatever the
    // other captures produced.
    return RemoteTextRenderingProperties(
      toolWindowAntialiasing,
      toolWindowFractionalMetricsEnabled,
      editorAntialiasing,
      editorFractionalMetricsEnabled,
      captureCodeCharacterAdvances(FontType.UI) +
      captureEditorFontMetrics() +
      captureMonospaceFontMetrics(),
    )
  }

  // Measures one font at every monitor scale. Editor fonts use the editor hints and other types
  // use the tool-window hints. Extra hint combinations are added when the two hint sets differ,
  // because the same font may be drawn under either set.
  private fun captureMetrics(
    remoteScales: List<Double>,
    editorAntialiasingMode: Any?,
    editorFractionalMetrics: Any,
    toolWindowAntialiasingMode: Any?,
    toolWindowFractionalMetrics: Any,
    fontType: FontType,
    font: Font,
    style: Int,
    size: Float,
  ): List<FontMetrics> {
    val result = mutableListOf<FontMetrics>()
    for (scale in remoteScales) {
      val transform = AffineTransform.getScaleInstance(scale, scale)
      result += captureMetrics(
        fontType,
        font,
        style,
        size,
        transform,
        (when (fontType) {
          FontType.Editor -> editorAntialiasingMode
          else -> toolWindowAntialiasingMode
        })!!,
        when (fontType) {
          FontType.Editor -> editorFractionalMetrics
          else -> toolWindowFractionalMetrics
        },
      )
      // extra variants with the other hint combinations when editor and tool window hints differ
      if (fontType != FontType.Monospaced && editorFractionalMetrics != toolWindowFractionalMetrics ||
          fontType == FontType.Editor && editorAntialiasingMode != toolWindowAntialiasingMode) {
        // For Editor this uses both tool-window hints. For UI it keeps tool-window antialiasing
        // but switches to editor fractional metrics; for example, editor FM on and tool-window FM
        // off gives UI captures with FM off and with FM on.
        result += captureMetrics(
          fontType, font, style, size, transform, toolWindowAntialiasingMode!!,
          if (fontType == FontType.Editor) toolWindowFractionalMetrics else editorFractionalMetrics,
        )
      }
      // When both hints differ for an editor font, this third capture fills the remaining mix
      // (tool-window antialiasing with editor fractional metrics). That makes three captures per
      // scale; a monospaced font always gets exactly one.
      if (fontType == FontType.Editor && editorAntialiasingMode != toolWindowAntialiasingMode &&
          editorFractionalMetrics != toolWindowFractionalMetrics) {
        result += captureMetrics(
          fontType, font, style, size, transform, toolWindowAntialiasingMode!!, editorFractionalMetrics,
        )
      }
    }
    return result
  }

  // Display changes recompute scales on the EDT. The first computation runs before `advise`, so
  // the snapshot handler sees real scales. Message-bus and registry subscriptions are bound to a
  // disposable nested in the lifetime, so they end with it.
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringKey = 9400088699028L.toInt()
    val disposable = lifetime.createNestedDisposable()
    lifetime.addDisplayChangeListener { UIUtil.invokeLaterIfNeeded { updateMonitorScales() } }
    updateMonitorScales()
    monitorScales.advise(lifetime) { updateFontMetrics(session) }
    val connection = ApplicationManager.getApplication()
      .messageBus
      .connect(disposable)
    connection.subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics(session) })
    connection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })
    Registry.get(decryptString(-1594728690 - -(-26566).toChar().code, -1594728690 - -23689, stringKey)).addListener(
      object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          // Registry listeners may fire off the EDT; the snapshot is rebuilt on the EDT like the
          // other triggers.
          AppUIUtil.invokeOnEdt { updateFontMetrics(session) }
        }
      },
      disposable,
    )
    Registry.get(decryptString(-1594728690 - -(-26565).toChar().code, -1594728690 - -(-30519).toChar().code, stringKey)).addListener(
      object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          AppUIUtil.invokeOnEdt { updateFontMetrics(session) }
        }
      },
      disposable,
    )
  }

  // Turns one mis-sized drawing into a metrics key and queues it. The method does nothing unless
  // the registry flag is set, or when the font family is null or is none of the three known
  // families.
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringKey = 20259164530316L.toInt()
    if (!Registry.`is`(decryptString(-196211790 - -26017, 196211790 - 22458, stringKey), false)) {
      return
    }
    val font = g.font
    val type = when (font.family ?: return) {
      decryptString(-196211790 - -26044, -196211790 - -1034, stringKey) -> FontType.Editor
      decryptString(-196211790 - -26043, 196211790 - 29159, stringKey) -> FontType.Monospaced
      decryptString(-196211790 - -26042, 196211790 - 14971, stringKey) -> FontType.UI
      else -> return
    }
    // The key takes the live graphics hints and device scale, so it describes exactly the
    // rendering that went wrong, which may be a combination the full snapshot did not include.
    val key = FontMetricsKey(
      fontType = type,
      style = font.style,
      fontSize = font.size2D,
      monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat(),
      antiAliasing = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx(),
      fractionalMetrics = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled(),
    )
    // Only the first key added to an empty batch schedules the send. Later keys in the same EDT
    // tick join that batch, and a duplicate key adds nothing and schedules nothing.
    val wasEmpty = scheduledMetricsKeys.isEmpty()
    if (scheduledMetricsKeys.add(key) && wasEmpty) {
      SwingUtilities.invokeLater {
        // The batch is sent before it is cleared; clearing first would send nothing. After
        // clearing, the next key starts a new batch.
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  // Measures and fires only keys not yet in `sentMetricsKeys`, adding each one as it is measured.
  // Already-sent keys are only debug-logged, and nothing is fired when no key is new.
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val stringKey = 83882690714190L.toInt()
    val metrics = mutableListOf<FontMetrics>()
    keys.forEach { key ->
      if (sentMetricsKeys.add(key)) {
        val font = with(key) {
          (when (fontType) {
            // The font is rebuilt from the key's type, style and size, and then measured with the
            // key's own scale and hints rather than the current global hints.
            FontType.UI -> UIManager.getFont(decryptString(1979419140 + 17319, 1979419140 + 29064, stringKey))
              .deriveFont(style, fontSize)
            FontType.Editor -> {
              val userFontSettings = EditorColorsManager.getInstance().globalScheme.fontPreferences
              // The editor font uses the scheme's regular and bold subfamilies together with a
              // fixed family name, not the scheme's family.
              FontFamilyService.getFont(
                decryptString(1979419140 + 17320, 1979419140 + 10618, stringKey),
                userFontSettings.regularSubFamily,
                userFontSettings.boldSubFamily,
                style,
                fontSize
              )
            }
            FontType.Monospaced -> UIManager.getFont(decryptString(1979419140 + 17316, 1979419140 + 2350, stringKey))
              .deriveFont(style, fontSize)
          })!!
        }
        val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
        metrics += captureMetrics(key.fontType, font, key.style, key.fontSize, transform, key.antiAliasing.toAwtHint(), key.fractionalMetrics.fractionalMetricsAwtHint())
        logger.info(decryptString(1979419140 + 17317, 1979419140 + 16525, stringKey) + key)
      }
      else {
        logger.debug {
          decryptString(1979419140 + 17314, 1979419140 + 14513, stringKey) + key +
            decryptString(1979419140 + 17315, -1979419140 - 17869, stringKey)
        }
      }
    }
    if (metrics.isEmpty()) {
      return
    }
    session.additionalFontMetrics.fire(metrics)
  }

  // Does nothing unless the registry flag is set. Otherwise it replaces the session's snapshot and
  // then resets `sentMetricsKeys` to exactly that snapshot's keys, so on-demand sends never repeat
  // them.
  private fun updateFontMetrics(session: RemoteControlSession) {
    when {
      Registry.`is`(decryptString(33816060 + 9042, 33816060 + 14794, 98530878584484L.toInt()), false) -> {
        val properties = getTextRenderingProperties()
        session.textRenderingProperties.set(properties)
        sentMetricsKeys.clear()
        properties.fontMetrics.forEach { sentMetricsKeys += it.key }
      }
    }
  }

  companion object {
    /**
     * Seven values applied cyclically by character index (index mod 7) in `decodeSegment`.
     */
    private val SEGMENT_SALT = intArrayOf(111, 43, 113, 88, 69, 72, 117)

    /**
     * Indexed by the low 8 bits of a character, so every index from 0 to 255 must exist; the table
     * has 256 entries.
     */
    private val KEY_TABLE = intArrayOf(
      12, 63, 130, 204, 153, 167, 116, 105, 168, 59,
      22, 10, 114, 68, 96, 119, 185, 244, 143, 212,
      183, 107, 98, 13, 90, 252, 181, 42, 80, 33,
      132, 70, 205, 100, 192, 239, 182, 44, 155, 1,
      128, 189, 218, 207, 186, 84, 2, 175, 227, 243,
      91, 79, 210, 39, 151, 48, 166, 198, 106, 20,
      133, 225, 45, 95, 208, 251, 85, 241, 26, 149,
      164, 174, 50, 178, 49, 217, 141, 43, 221, 83,
      51, 233, 111, 134, 226, 246, 159, 187, 206, 145,
      81, 74, 30, 216, 103, 135, 197, 129, 121, 6,
      172, 176, 213, 194, 203, 40, 131, 190, 86, 93,
      99, 53, 55, 245, 170, 21, 214, 161, 230, 122,
      148, 66, 211, 240, 108, 115, 237, 137, 73, 112,
      56, 125, 177, 138, 196, 127, 124, 88, 238, 180,
      14, 158, 64, 118, 97, 47, 18, 126, 62, 250,
      82, 140, 23, 200, 25, 139, 235, 113, 8, 35,
      142, 24, 156, 78, 247, 0, 58, 202, 146, 229,
      61, 219, 184, 173, 150, 222, 253, 37, 75, 54,
      120, 92, 157, 5, 19, 179, 215, 228, 11, 9,
      195, 163, 17, 94, 28, 101, 223, 255, 209, 16,
      254, 154, 165, 242, 7, 60, 29, 249, 4, 87,
      76, 3, 31, 109, 52, 193, 236, 224, 38, 72,
      144, 34, 220, 199, 234, 104, 248, 162, 110, 67,
      160, 36, 57, 102, 15, 27, 152, 117, 171, 46,
      123, 41, 89, 136, 71, 77, 232, 69, 201, 191,
      188, 65, 32, 147, 169, 231,
    )

    /**
     * Source entries filled once in `init`; `decryptedStrings` caches each decoded entry by the
     * same slot, and both have 45 slots.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Builds the encrypted string table from two length-prefixed blobs
    init {
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var blob = ""
      var length = blob.length
      var segmentLength = 'F'.code
      var position = -1
      var xorKey = 3
      var secondBlob = false
      while (blob.isNotEmpty()) {
        position++
        strings[count++] = decodeSegment(blob.substring(position, position + segmentLength), xorKey)
        position += segmentLength
        if (position < length) {
          segmentLength = blob[position].code
          continue
        }
        if (secondBlob) break
        blob = ""
        length = blob.length
        segmentLength = 2
        position = -1
        xorKey = 127
        secondBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(45)
    }

    /**
     * XORs each character with `xorKey` combined with the salt for its position. The body runs
     * once before the index check, so the segment must be non-empty.
     */
    private fun decodeSegment(segment: String, xorKey: Int): String {
      val chars = segment.toCharArray()
      var index = 0
      do {
        chars[index] = (chars[index].code xor (xorKey xor SEGMENT_SALT[index % 7])).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    /**
     * The slot comes from `index`, `key` and a constant, masked to 16 bits. When the slot has no
     * source entry the method returns an empty string without caching it; otherwise the decoded
     * result is cached for later calls.
     */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x57c0) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = (encryptedStrings[slot] ?: return "").toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Starting keys come from the low byte and the second byte of `seed xor key`, each reduced
        // by the table value and wrapped into 0 to 255; for example, 10 minus 200 gives -190,
        // which becomes 66.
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
            // Even and odd positions each keep their own rolling key: it is rotated right by 3
            // within 8 bits and then XORed with the decoded character. For example, key 1 becomes
            // 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
