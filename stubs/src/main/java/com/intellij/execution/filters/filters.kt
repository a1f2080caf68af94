// Stand-in for the IDE host: com.intellij.execution.filters, plain, called members only.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** Finds the ranges of a line of console output to highlight or to link. */
interface Filter {
  fun applyFilter(line: String, entireLength: Int): Result?

  open class ResultItem(
    val highlightStartOffset: Int,
    val highlightEndOffset: Int,
    val hyperlinkInfo: HyperlinkInfo?,
    val highlightAttributes: TextAttributes? = null,
    val followedHyperlinkAttributes: TextAttributes? = null,
  )

  class Result(val resultItems: List<ResultItem>)
}

/** A filter that has more work to do over the whole text once the lines are filtered. */
interface FilterMixin {
  fun shouldRunHeavy(): Boolean

  fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (AdditionalHighlight) -> Unit)

  class AdditionalHighlight(val resultItems: List<Filter.ResultItem>)
}

/** What a link in the console does when it is followed. */
interface HyperlinkInfo {
  fun navigate(project: Project)

  fun includeInOccurenceNavigation(): Boolean = true
}

/** Opens a file at a line. */
class OpenFileHyperlinkInfo(private val project: Project, private val file: VirtualFile, private val line: Int) : HyperlinkInfo {
  override fun navigate(project: Project) {
    OpenFileDescriptor(this.project, file, line, 0).navigate(true)
  }
}

/** Applies each of its filters to a line, joining what they find. */
class CompositeFilter(@Suppress("UNUSED_PARAMETER") project: Project, private val filters: List<Filter>) : Filter, FilterMixin {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? =
    filters.mapNotNull { it.applyFilter(line, entireLength) }.flatMap { it.resultItems }.takeIf { it.isNotEmpty() }?.let(Filter::Result)

  override fun shouldRunHeavy(): Boolean = filters.any { it is FilterMixin && it.shouldRunHeavy() }

  override fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (FilterMixin.AdditionalHighlight) -> Unit) {
    filters.filterIsInstance<FilterMixin>().filter { it.shouldRunHeavy() }.forEach { it.applyHeavyFilter(copiedFragment, startOffset, startLineNumber, consumer) }
  }
}

/** Gives the filters that every console of a project runs. */
interface ConsoleFilterProvider {
  fun getDefaultFilters(project: Project): Array<Filter>

  companion object {
    @JvmField
    val FILTER_PROVIDERS: ExtensionPointName<ConsoleFilterProvider> = ExtensionPointName("com.intellij.consoleFilterProvider")
  }
}

/** The host's stack trace links in every console. */
class ExceptionFilterProvider : ConsoleFilterProvider {
  override fun getDefaultFilters(project: Project): Array<Filter> = arrayOf(ExceptionFilter(project))
}

/**
 * Links the places of a stack trace, `(File.ext:line)`, to the files of that name under the project's folder. The
 * language plug-ins of the host register such filters; this one stands for them.
 */
class ExceptionFilter(private val project: Project) : Filter {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val lineStart = entireLength - line.length
    val items = PLACE.findAll(line).mapNotNull { match ->
      val name = match.groupValues[1]
      val file = project.basePath?.let { java.io.File(it).walkTopDown().firstOrNull { f -> f.isFile && f.name == name } } ?: return@mapNotNull null
      val range = match.groups[1]!!.range.first until match.range.last
      Filter.ResultItem(lineStart + range.first, lineStart + range.last + 1, OpenFileHyperlinkInfo(project, VirtualFile(file.toPath()), match.groupValues[2].toInt() - 1))
    }.toList()
    return items.takeIf { it.isNotEmpty() }?.let(Filter::Result)
  }

  private companion object {
    val PLACE = Regex("""\(([\w$.-]+\.\w+):(\d+)\)""")
  }
}
