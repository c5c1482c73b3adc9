/*
 * Builds click callbacks that start searches. The broadcaster callback upper-cases the label and
 * strips noise patterns and whole-word noise literals from ChannelSearchSanitizer. It then splits
 * the rest on separators and searches live content with what remains. The history callback passes
 * its text unchanged, with no type filter. Both hand off to applySearch with the same navigation
 * and search states.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.utils.ChannelSearchSanitizer
import java.util.Locale
import java.util.regex.Pattern

// Executes a sanitized query refresh when a live broadcaster label is clicked.
internal fun buildOnBroadcasterClick(
    onNavigate: (String, Boolean) -> Unit,
    searchState: MutableState<String>,
    selectedTypeState: MutableState<String?>,
    selectedCategoryState: MutableState<List<Any>>
): (String) -> Unit {
    return { broadcaster ->
        val upper = broadcaster.uppercase(Locale.ROOT)
        var cleaned = ChannelSearchSanitizer.nonAlnumRegex.replace(
            ChannelSearchSanitizer.bracketRegex.replace(upper, " "), " "
        )
        // Noise literals are removed only as whole words.
        for (literal in ChannelSearchSanitizer.noiseTags) {
            // Pattern.quote makes each literal match as plain text even if it contains regex
            // symbols.
            cleaned = Regex("\\b" + Pattern.quote(literal) + "\\b").replace(cleaned, " ")
        }
        // Empty pieces left by adjacent separators are dropped before counting tokens.
        val tokens = ChannelSearchSanitizer.whitespaceRegex.split(cleaned.trim()).filter { it.length > 0 }
        // Falls back to the raw name when nothing remains; otherwise keeps the first three words.
        val search = if (tokens.isEmpty()) broadcaster.trim() else tokens.take(3).joinToString(" ") { it }
        MainActivityContent.applySearch(onNavigate, searchState, selectedTypeState, selectedCategoryState, search, "live")

    }
}

// Runs a search for the clicked title without a type filter.
internal fun buildOnSearchHistoryClick(
    onNavigate: (String, Boolean) -> Unit,
    searchState: MutableState<String>,
    selectedTypeState: MutableState<String?>,
    selectedCategoryState: MutableState<List<Any>>
): (String) -> Unit {
    return { q ->
        MainActivityContent.applySearch(onNavigate, searchState, selectedTypeState, selectedCategoryState, q, null)

    }
}
