/*
 * Shows quick documentation in a thin client by asking a remote host for a documentation session
 * at an editor offset. The session starts on the IO dispatcher, at most once per target and only
 * when first needed, and is then reused for rendering and link navigation. Info about the element
 * comes from the constructor or from the session's initial info. Following a link builds a new
 * target that shares the session and lifetime, so no second session is started.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Read from the provider on first use, and only when no initial lifetime was given.
   */
  private val newLifetime by lazy { provider.nextLifetime }
  /**
   * Started lazily, so the request runs on the first await. The write to computedQuickDocInfo
   * happens after that field's null initializer has run.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
    val args = SessionRequest(editorId, offset)
    val quickDocModel = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
    quickDocModel.startQuickDocSession.startSuspending(lifetime, args).also {
      computedQuickDocInfo = it?.initialInfo
    }
  }
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  /**
   * The target is its own pointer, so dereferencing returns the same instance with any session it
   * has already cached.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> = this

  override fun dereference(): ThinClientDocumentationTarget = this

  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // Once the lifetime has ended, no session is requested and callers get null.
    if (lifetime.isNotAlive) {
      return null
    }
    // A session passed in, as from resolveLink, skips the remote start call.
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Info passed in for a link wins over the session's initial info.
    initialElementInfo?.let {
      return it
    }
    return tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      override val backgroundColor: Color?
        get() = null
      override val icon: Icon?
        get() = null
      override val presentableText: String
        get() = PlatformFrontendSplitBundle.message("")
      override val presentableTextAttributes: TextAttributes?
        get() = null
      override val containerText: String?
        get() = null
      override val containerTextAttributes: TextAttributes?
        get() = null

      /**
       * Until a session has been fetched, computedQuickDocInfo is null, so location text and icon
       * stay null.
       */
      override val locationText: String?
        get() = (initialElementInfo ?: computedQuickDocInfo)?.locationText
      override val locationIcon: Icon?
        get() = (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.fromModel()
    }
  }

  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      // A missing element, description or highlighted HTML each end with null documentation.
      val elementInfo = tryGetOrCreateQuickDocElementInfo()
                        ?: return@asyncDocumentation null

      val descriptionHtml = elementInfo.descriptionHtml
                            ?: return@asyncDocumentation null
      val highlighted = RichTextHtmlUtils.highlightAttributedParts(descriptionHtml)
                        ?: return@asyncDocumentation null

      DocumentationResult.documentation(highlighted)
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession()
                  ?: return null
    // The link is resolved remotely under the same lifetime that owns the session.
    val info = session.fetchInfoByLink.startSuspending(lifetime, url)

    // The new target gets the session, lifetime and fetched info, so its own lazy session request
    // is never started.
    val target = ThinClientDocumentationTarget(provider = provider,
                                               editorId = editorId,
                                               offset = offset,
                                               initialLifetime = lifetime,
                                               initialSession = session,
                                               initialElementInfo = info)
    return LinkResolveResult.resolvedTarget(target)
  }
}
