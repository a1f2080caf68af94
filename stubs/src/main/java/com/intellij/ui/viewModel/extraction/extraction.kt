// Stand-in for the IDE host: com.intellij.ui.viewModel.extraction, plain, called members only.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory

/** How a tool window reaches a remote client. */
enum class ToolWindowExtractorMode {
  MIRROR, FALLBACK, DISABLE, PER_CLIENT, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED;

  /** Whether the client cannot use the tool window at all. */
  val isUnsupported: Boolean
    get() = this == UNSUPPORTED
}

/** A plug-in's choice of the mode of its tool window [id]. */
abstract class ToolWindowExtractorEP {
  abstract val id: String
  abstract val mode: ToolWindowExtractorMode

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName("com.intellij.toolWindowExtractor")
  }
}

/** Takes a tool window's view model over to a client, in its mode. */
interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode

  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowViewModelExtractor> = ExtensionPointName("com.intellij.toolWindowViewModelExtractor")
  }
}

/** A tool window factory whose contents a client shows from their view model. */
interface ViewModelToolWindowFactory : ToolWindowFactory
