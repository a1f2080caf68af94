/*
 * Sends highlighter changes to a remote client. The host keeps one contributor per markup model,
 * made on first request and shared by every later caller for that model. Each contributor
 * remembers the highlighters it last sent. On sync it diffs them against the current ones with
 * calculateDiff over two range-sorted iterators, and fires one MarkupChange carrying the file path
 * when anything differs. While suppressed it sends nothing and keeps its memory unchanged, so the
 * next sync sends the whole difference.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.DocumentMarkupModel
import com.intellij.openapi.editor.markup.MarkupModel
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.HighlighterRangeModel
import com.jetbrains.codeWithMe.model.MarkupChange
import com.jetbrains.codeWithMe.model.markupSyncModel
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.daemon.syntax.RangeHighlighterIterator
import com.jetbrains.rdserver.daemon.syntax.calculateDiff
import java.util.concurrent.ConcurrentHashMap

/** Sends the markup of documents and editors to a remote client, one contributor per markup model. */
class BackendMarkupHost(private val session: ClientAppSession) {
  private val contributors = ConcurrentHashMap<MarkupModel, MarkupContributor>()

  /**
   * false: no markup model is created for the document, so a document without one gives null.
   */
  fun getContributor(document: Document, project: Project): MarkupContributor? =
    DocumentMarkupModel.forDocument(document, project, false)?.let { contributorOf(it, document) }

  fun getContributor(editor: Editor): MarkupContributor? = contributorOf(editor.markupModel, editor.document)

  private fun contributorOf(markup: MarkupModel, document: Document) =
    contributors.computeIfAbsent(markup) { MarkupContributor(session, it, FileDocumentManager.getInstance().getFile(document)?.path ?: "") }

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.getService(BackendMarkupHost::class.java)
  }
}

/** Sends what changed in one markup model since it last sent, unless the client's markup is suppressed. */
class MarkupContributor internal constructor(private val session: ClientAppSession, private val markup: MarkupModel, private val path: String) {
  /**
   * Replaced, never mutated, and only under the object's lock.
   */
  private var sent: List<RangeHighlighter> = emptyList()

  @Synchronized
  fun syncMarkup() {
    // Returns before touching sent, so changes made while suppressed are not lost.
    if (BackendMarkupSuppressors.getInstance(session).globalSuppressor.isSuppressed) return
    val current = markup.allHighlighters.toList()
    val (removed, added) = calculateDiff(RangeHighlighterIterator(sent), RangeHighlighterIterator(current))
    sent = current
    if (removed.isNotEmpty() || added.isNotEmpty()) {
      // Only the path identifies the document on the client.
      session.protocol.markupSyncModel.changes.fire(MarkupChange(path, removed.map(::toModel), added.map(::toModel)))
    }
  }

  /** Sends the whole markup again, as the client may have lost it. */
  @Synchronized
  fun recoverMarkupState() {
    // With nothing remembered, every current highlighter counts as added: three highlighters give
    // three added and none removed.
    sent = emptyList()
    syncMarkup()
  }

  /**
   * A highlighter without a key is sent with a null key.
   */
  private fun toModel(highlighter: RangeHighlighter) =
    HighlighterRangeModel(highlighter.startOffset, highlighter.endOffset, highlighter.textAttributesKey?.toModel())
}
