/*
 * Order matters: tags are removed first, so a year in square brackets is dropped as a tag and
 * never reaches the year match.
 */
package com.ralrizo.mertstreamtv.subtitles

import kotlin.text.Regex

/**
 * Splits a stream label into a clean title and an optional release year by stripping
 * bracketed tags and a leading two-letter language prefix.
 */
object TraktTitle {
    fun splitTitleAndYear(raw: String): Pair<String, Int?> {
        val withoutTags = bracketTagRegex.replace(raw, " ")
        val cleaned = langPrefixRegex.replace(withoutTags, "").trim()
        var year: Int? = null
        val yearMatch = yearSuffixRegex.find(cleaned)
        var title = cleaned
        if (yearMatch != null) {
            // Example: "EN - Movie Name (2019)" loses "EN - ", matches "(2019)", and gives ("Movie
            // Name", 2019).
            year = yearMatch.groupValues[1].toIntOrNull()
            title = cleaned.removeRange(yearMatch.range).trim()
        }
        if (title.isBlank()) {
            // A label that is only a year, such as "2019", keeps "2019" as its title instead of an
            // empty string.
            title = raw.trim()
        }
        return title to year
    }

    val bracketTagRegex = Regex("\\[[^\\]]*\\]")
    /**
     * The separator must be followed by whitespace, so "EN-Movie" keeps its prefix.
     */
    val langPrefixRegex = Regex("^\\s*[A-Za-z]{2}\\s*[-|:]\\s+")
    val yearSuffixRegex = Regex("[\\(\\[]?\\b((?:19|20)\\d{2})\\b[\\)\\]]?\\s*$")
}
