/*
 * Serves console text filtering for a client session: the client sends text and a filter kind, and
 * the backend runs stack-trace and console filter extensions over it in a non-blocking read
 * action, turning each result item into a highlighter or hyperlink model. applyFilter answers with
 * an RdTask that the background computation fills, giving each model a new id from a counter.
 * navigate reruns the same filtering on the text sent back, finds the item whose model equals the
 * clicked hyperlink, and opens it on the UI thread. Both handlers stop once the service lifetime
 * ends. The companion object holds a lazily decoded string table used for one log message.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.FilterMixin
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.ApplyFilterContext
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  /**
   * Source of ids for applyFilter models; it is incremented once per result item before
   * createModel runs, so an item that yields no model still uses up an id and ids can skip.
   */
  private var idCounter: Long = 0

  init {
    // The startup work runs on the UI thread and is scoped to serviceLifetime.
    serviceLifetime.launchOnUi(action = BackendConsoleFilterHostClosure(this))
  }

  internal fun bindWithModel() {
    session.protocolModel.filterProviderModel.apply {
      // The client sends back only the text, the kind and the hyperlink model, not the result
      // item, so the items are recomputed and matched by model equality. createModel is given the
      // hyperlink's own id so that the id field agrees and the match depends on key, properties,
      // offsets and the navigation flag. If the filters now produce different items, nothing
      // matches and no navigation happens.
      navigate.advise(serviceLifetime) { filterNavigationContext: FilterNavigationContext ->
        ReadAction.nonBlocking<Filter.ResultItem?> {
          val items = calculateItems(filterNavigationContext.text, filterNavigationContext.filterKind)
          // Null when no recomputed item matches; the safe calls in finishOnUiThread then do
          // nothing.
          items.firstOrNull { createModel(it, filterNavigationContext.hyperlink.id) == filterNavigationContext.hyperlink }
        }.expireWhen {
          // Once the service lifetime has ended, the computation is dropped instead of finishing.
          serviceLifetime.isNotAlive
        }.withDocumentsCommitted(session.project).finishOnUiThread(ModalityState.any()) {
          it?.hyperlinkInfo?.navigate(session.project)
        }.submit(AppExecutorUtil.getAppExecutorService())
      }

      // The handler returns the RdTask at once; the background read action completes it later with
      // the computed models.
      applyFilter.set { _, filterContext: ApplyFilterContext ->
        val res = RdTask<List<FilterHighlighterModelBase>>()
        ReadAction.nonBlocking {
          // An exception from any filter is logged and answered with an empty list, so the client
          // still gets a result.
          val result = runCatching {
            calculateItems(filterContext.text, filterContext.filterKind).mapNotNull {
              // mapNotNull drops items for which createModel finds no usable color key.
              createModel(it, idCounter++)
            }
          }.getOrLogException(LOG) ?: emptyList()
          res.set(result)
        }.expireWhen {
          serviceLifetime.isNotAlive
        }.withDocumentsCommitted(session.project).submit(AppExecutorUtil.getAppExecutorService())

        return@set res
      }
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {
    // The text is wrapped in a read-only in-memory document so each line's start offset within the
    // whole text can be looked up.
    val doc: Document = DocumentImpl(text, true).apply {
      setReadOnly(true)
    }
    val filter = createFilter(filterKind)
    val result = mutableListOf<Filter.ResultItem>()
    for (i in 0 until doc.lineCount) {
      val lineStart = doc.getLineStartOffset(i)
      // The third argument keeps the line's end-of-line characters in lineText, so line ends are
      // counted in the offsets.
      val lineText = EditorHyperlinkSupport.getLineText(doc, i, true)
      val entireLength = lineText.length + lineStart
      // A null result means no filter matched this line.
      val filterResult = filter.applyFilter(lineText, entireLength) ?: continue
      result.addAll(filterResult.resultItems)
    }
    // Heavy filters run once over the whole document after the per-line pass, and their highlights
    // are appended to the light results through the callback.
    if (filter.shouldRunHeavy()) {
      filter.applyHeavyFilter(doc, 0, 0) { additionalHighlight: FilterMixin.AdditionalHighlight ->
        result.addAll(additionalHighlight.resultItems)
      }
    }
    return result
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    // All turns on both groups; a kind other than StackTrace, Console or All yields a composite
    // with no filters and thus no results.
    val shouldAnalyzeStacktrace = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val shouldRunProviders = filterKind == FilterKind.Console || filterKind == FilterKind.All
    val stacktraceFilters = if (shouldAnalyzeStacktrace) AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
    else emptyList()
    val consoleFilters = if (shouldRunProviders) ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap {
      it.getDefaultFilters(project).toList()
    }
    else emptyList()
    // Stack-trace filters are placed before console provider filters in the composite.
    return CompositeFilter(project, (stacktraceFilters + consoleFilters))
  }

  /**
   * Picks a color key: followed-hyperlink attributes force the followed key, otherwise the global
   * scheme is asked to map the raw attributes back to a key, which may fail and give null. Items
   * without a hyperlink become plain highlighters and need that key; items with a hyperlink fall
   * back to the hyperlink key.
   */
  private fun createModel(resultItem: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val colorsManager = EditorColorsManager.getInstance()
    val globalScheme = colorsManager.globalScheme
    val key = if (resultItem.followedHyperlinkAttributes != null) CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
    else globalScheme.tryRecoverKey(resultItem.highlightAttributes)
    val hyperlinkInfo = resultItem.hyperlinkInfo
    if (hyperlinkInfo == null) {
      if (key == null) {
        // The warning text comes from the string table, with the attributes that could not be
        // mapped appended.
        LOG.warn(decryptString(410249100 - (-3206).toChar().code, 410118030 + (-13638).toChar().code,
                               21737239657389L.toInt()) + resultItem.highlightAttributes)
        return null
      }
      val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(key)
      return FilterHighlighterModel(
        key.toModel(),
        id,
        properties,
        resultItem.highlightStartOffset,
        resultItem.highlightEndOffset
      )
    }
    // Passed to the client so it knows whether this link takes part in next and previous
    // occurrence navigation.
    val isNavigationShown = hyperlinkInfo.includeInOccurenceNavigation()
    val resultKey = key ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
    val keyModel = resultKey.toModel()
    val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(resultKey)
    return FilterHyperlinkModel(
      isNavigationShown,
      keyModel,
      id,
      properties,
      resultItem.highlightStartOffset,
      resultItem.highlightEndOffset
    )
  }


  companion object {
    // Encoded string table, unpacked once when the class is loaded
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache of decoded strings with the same eleven slots as encryptedStrings; a slot stays null
     * until its first decryptString call.
     */
    private val decryptedStrings = arrayOfNulls<String>(11)
    private val LOG = logger<BackendConsoleFilterHost>()

    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(11)
      // The second run starts at the index where the first stopped, so entries from both runs sit
      // next to each other in the table.
      val count = decodeSegments(table, 0, "", 7, 13)
      decodeSegments(table, count, "", 19, 78)
      return table
    }

    // Each segment is preceded by its length, except the first one whose length is given
    private fun decodeSegments(table: Array<String?>, start: Int, data: String, firstLength: Int, mask: Int): Int {
      // Data is a run of segments: the first is firstLength chars long, and each later one is
      // preceded by one char whose code is its length. Each char is XORed with mask xor
      // segmentKey(j % 7), so the key repeats every seven chars. Empty data adds nothing. The next
      // free table index is returned.
      if (data.isEmpty()) return start
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        // A declared length that runs past the end of data makes substring throw.
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (mask xor segmentKey(j % 7))).toChar()
        }
        table[count++] = String(chars).intern()
        position += length
        if (position >= data.length) return count
        length = data[position].code
        position++
      }
    }

    /**
     * Gives the seven key values that decodeSegments cycles through by position modulo 7.
     */
    private fun segmentKey(position: Int): Int = when (position) {
      0 -> 113
      1 -> 22
      2 -> 46
      3 -> 112
      4 -> 9
      5 -> 82
      else -> 104
    }

    // Decrypts an entry of the string table on first use and caches it
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The table index is selector xor key xor 0x4fba, cut to 16 bits; a result of 11 or more is
      // outside both arrays and throws.
      val index = (selector xor key xor 0x4fba) and 0xffff
      val cached = decryptedStrings[index]
      if (cached == null) {
        // A missing table entry returns an empty string and is not cached, so it is looked up
        // again on every call.
        val chars = (encryptedStrings[index] ?: return "").toCharArray()
        // The offset comes from the low byte of the first char, so the input to substitutionOffset
        // is always within 0..255.
        val offset = substitutionOffset(chars[0].code and 0xff)
        val mixed = seed xor key
        // Two 8-bit keys come from the low and second bytes of seed xor key, each minus the offset
        // and wrapped into 0..255. For example, a low byte of 16 with offset 20 gives -4, which
        // becomes 252.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char its key is rotated right by 3
        // within 8 bits and XORed with the decoded char, so each decoded char changes the key for
        // the next char of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded string is interned and cached, so later calls with the same index return it
        // without decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      // The slot is non-null here because it was either already cached or filled just above.
      return decryptedStrings[index]!!
    }

    /**
     * Maps a byte value from 0 to 254 to an offset, with any other value falling to the final
     * branch; decryptString subtracts the result from both starting keys.
     */
    private fun substitutionOffset(value: Int): Int = when (value) {
      0 -> 184
      1 -> 150
      2 -> 50
      3 -> 212
      4 -> 129
      5 -> 159
      6 -> 213
      7 -> 182
      8 -> 236
      9 -> 250
      10 -> 117
      11 -> 46
      12 -> 21
      13 -> 144
      14 -> 178
      15 -> 44
      16 -> 222
      17 -> 48
      18 -> 102
      19 -> 75
      20 -> 146
      21 -> 80
      22 -> 51
      23 -> 54
      24 -> 82
      25 -> 55
      26 -> 63
      27 -> 253
      28 -> 221
      29 -> 214
      30 -> 133
      31 -> 94
      32 -> 247
      33 -> 52
      34 -> 42
      35 -> 108
      36 -> 22
      37 -> 158
      38 -> 121
      39 -> 10
      40 -> 230
      41 -> 175
      42 -> 13
      43 -> 12
      44 -> 244
      45 -> 66
      46 -> 40
      47 -> 125
      48 -> 122
      49 -> 252
      50 -> 238
      51 -> 153
      52 -> 126
      53 -> 47
      54 -> 79
      55 -> 74
      56 -> 6
      57 -> 176
      58 -> 173
      59 -> 183
      60 -> 135
      61 -> 113
      62 -> 171
      63 -> 18
      64 -> 156
      65 -> 5
      66 -> 58
      67 -> 104
      68 -> 76
      69 -> 70
      70 -> 149
      71 -> 69
      72 -> 143
      73 -> 205
      74 -> 110
      75 -> 123
      76 -> 95
      77 -> 166
      78 -> 112
      79 -> 226
      80 -> 165
      81 -> 92
      82 -> 15
      83 -> 254
      84 -> 26
      85 -> 61
      86 -> 235
      87 -> 242
      88 -> 204
      89 -> 194
      90 -> 37
      91 -> 88
      92 -> 81
      93 -> 38
      94 -> 114
      95 -> 155
      96 -> 45
      97 -> 152
      98 -> 196
      99 -> 28
      100 -> 107
      101 -> 202
      102 -> 223
      103 -> 161
      104 -> 84
      105 -> 203
      106 -> 101
      107 -> 106
      108 -> 78
      109 -> 160
      110 -> 90
      111 -> 142
      112 -> 138
      113 -> 199
      114 -> 255
      115 -> 124
      116 -> 4
      117 -> 32
      118 -> 192
      119 -> 210
      120 -> 103
      121 -> 35
      122 -> 187
      123 -> 1
      124 -> 3
      125 -> 31
      126 -> 56
      127 -> 154
      128 -> 128
      129 -> 57
      130 -> 195
      131 -> 119
      132 -> 86
      133 -> 148
      134 -> 20
      135 -> 181
      136 -> 151
      137 -> 229
      138 -> 116
      139 -> 91
      140 -> 62
      141 -> 9
      142 -> 127
      143 -> 188
      144 -> 34
      145 -> 231
      146 -> 73
      147 -> 211
      148 -> 137
      149 -> 167
      150 -> 190
      151 -> 23
      152 -> 109
      153 -> 98
      154 -> 157
      155 -> 240
      156 -> 131
      157 -> 41
      158 -> 249
      159 -> 0
      160 -> 130
      161 -> 24
      162 -> 215
      163 -> 217
      164 -> 228
      165 -> 33
      166 -> 77
      167 -> 71
      168 -> 17
      169 -> 105
      170 -> 179
      171 -> 147
      172 -> 172
      173 -> 118
      174 -> 162
      175 -> 220
      176 -> 206
      177 -> 65
      178 -> 11
      179 -> 208
      180 -> 234
      181 -> 232
      182 -> 207
      183 -> 169
      184 -> 241
      185 -> 218
      186 -> 29
      187 -> 246
      188 -> 89
      189 -> 14
      190 -> 251
      191 -> 245
      192 -> 224
      193 -> 39
      194 -> 180
      195 -> 60
      196 -> 83
      197 -> 164
      198 -> 99
      199 -> 115
      200 -> 201
      201 -> 49
      202 -> 239
      203 -> 248
      204 -> 140
      205 -> 227
      206 -> 197
      207 -> 27
      208 -> 170
      209 -> 2
      210 -> 209
      211 -> 53
      212 -> 189
      213 -> 141
      214 -> 19
      215 -> 30
      216 -> 132
      217 -> 111
      218 -> 168
      219 -> 216
      220 -> 233
      221 -> 85
      222 -> 120
      223 -> 100
      224 -> 193
      225 -> 67
      226 -> 68
      227 -> 97
      228 -> 134
      229 -> 59
      230 -> 237
      231 -> 96
      232 -> 136
      233 -> 16
      234 -> 225
      235 -> 191
      236 -> 219
      237 -> 43
      238 -> 8
      239 -> 36
      240 -> 200
      241 -> 64
      242 -> 163
      243 -> 72
      244 -> 174
      245 -> 177
      246 -> 25
      247 -> 145
      248 -> 139
      249 -> 87
      250 -> 243
      251 -> 185
      252 -> 93
      253 -> 198
      254 -> 7
      else -> 186
    }
  }
}
