/*
 * Diffs two highlighter streams and drains one into a list. calculateDiff advances both iterators
 * in step, collecting unmatched old items as removed and unmatched new items as added.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.ArrayList
import java.util.Arrays

/**
 * Stored per highlighter in its user data; the diff compares these arrays element by element.
 */
var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

// Returns the items only present in `old` and the items only present in `new`
fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, new: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
    val removed = ArrayList<TOld>()
    val added = ArrayList<TNew>()

    while (!old.atEnd() || !new.atEnd()) {
        while (!old.atEnd() && (new.atEnd() || old.start < new.start)) {
            removed.add(old.current)
            old.advance()
        }
        // Example: old spans 5..20 and new spans 5..10; since 20 > 10 the new item is added and
        // new advances.
        while (!new.atEnd() && (old.atEnd() || old.end > new.end)) {
            added.add(new.current)
            new.advance()
        }
        if (old.atEnd() || new.atEnd()) continue

        // A paired item whose range or attribute keys differ counts as both removed and added.
        if (old.start != new.start || old.end != new.end || !Arrays.equals(old.textAttributesKeys, new.textAttributesKeys)) {
            removed.add(old.current)
            added.add(new.current)
        }
        new.advance()
        old.advance()
    }
    assert(old.atEnd() && new.atEnd())
    return removed to added
}

fun <T> THighlighterIterator<T>.toList(): List<T> {
    val result = ArrayList<T>()
    try {
        while (!atEnd()) {
            result.add(current)
            advance()
        }
        return result
    }
    finally {
        // Disposes even if reading throws.
        dispose()
    }
}
