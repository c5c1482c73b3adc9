/*
 * Works out which streaming services a set of series categories belongs to by matching category
 * names against each service's keywords. Names and keywords go through the same fold-and-tokenize
 * step, so case, Turkish letters and punctuation don't affect matching. detect checks every
 * category against every entry of all with categoryMatches, then sorts each service's hits with
 * categoryScore so the purest category comes first.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.model.Category
import java.util.Locale

object StreamingPlatforms {

    /**
     * Declaration order sets the order of detect's results. A keyword may hold several words;
     * "prime video" must appear as two adjacent tokens, or joined as part of the compacted name.
     */
    val all = listOf(
        createPlatform("netflix", "Netflix", 0xFFE50914, 0xFF831010, listOf("netflix")),
        createPlatform(
            "prime",
            "Prime Video",
            0xFF00A8E1,
            0xFF0F3D63,
            listOf("amazon", "prime video", "primevideo"),
            listOf("Amazon Prime Video", "Prime Video")
        ),
        createPlatform(
            "disney",
            "Disney+",
            0xFF113CCF,
            0xFF0A1F6B,
            listOf("disney"),
            listOf("Disney Plus", "Disney+")
        ),
        createPlatform(
            "hbomax",
            "HBO Max",
            0xFF6B2FD6,
            0xFF2E1166,
            listOf("hbo", "max"),
            listOf("HBO Max", "Max")
        ),
        createPlatform(
            "appletv",
            "Apple TV+",
            0xFF2C2C2E,
            0xFF000000,
            listOf("apple", "appletv"),
            listOf("Apple TV Plus", "Apple TV+", "Apple TV")
        ),
        createPlatform("blutv", "BluTV", 0xFF0A84FF, 0xFF0B2E6B, listOf("blutv")),
        createPlatform("exxen", "Exxen", 0xFFFFC107, 0xFF8A6A00, listOf("exxen")),
        createPlatform("gain", "Gain", 0xFFE91E63, 0xFF7A1033, listOf("gain")),
        createPlatform("tod", "TOD", 0xFF00B894, 0xFF065F4C, listOf("tod"), listOf("TOD", "TOD TV")),
        createPlatform("tabii", "tabii", 0xFF7C4DFF, 0xFF30206B, listOf("tabii")),
        createPlatform(
            "paramount",
            "Paramount+",
            0xFF0064FF,
            0xFF002B73,
            listOf("paramount"),
            listOf("Paramount Plus", "Paramount+")
        ),
        createPlatform("hulu", "Hulu", 0xFF1CE783, 0xFF0B5C36, listOf("hulu")),
        createPlatform(
            "discovery",
            "discovery+",
            0xFF2175D9,
            0xFF0F3566,
            listOf("discovery"),
            listOf("Discovery Plus", "discovery+")
        ),
        createPlatform("crunchyroll", "Crunchyroll", 0xFFF47521, 0xFF7A360F, listOf("crunchyroll")),
        createPlatform(
            "turkcelltv",
            "Turkcell TV+",
            0xFFFFD500,
            0xFF7A6600,
            listOf("turkcell tv", "turkcell"),
            listOf("Turkcell TV+", "TV+")
        ),
        createPlatform(
            "puhutv",
            "Puhu TV",
            0xFFFF2D55,
            0xFF7A1029,
            listOf("puhu"),
            listOf("Puhu TV", "puhutv")
        ),
        createPlatform(
            "beinconnect",
            "beIN CONNECT",
            0xFF6A1B9A,
            0xFF2B0B40,
            listOf("bein connect"),
            listOf("beIN CONNECT", "Bein Connect")
        ),
        createPlatform("bbciplayer", "BBC iPlayer", 0xFFFF4B8B, 0xFF7A1E43, listOf("bbc iplayer", "iplayer")),
        createPlatform("mubi", "MUBI", 0xFF1F1F1F, 0xFF000000, listOf("mubi"))
    )

    fun detect(seriesCategories: List<Category>): List<PlatformMatch> {
        // Every platform is tested against every category, so one category can be listed under
        // several platforms. sortedBy is stable, so equal scores keep their input order.
        return all.mapNotNull { platform ->
            val categories = seriesCategories
                .filter { categoryMatches(platform, it.categoryName) }
                .sortedBy { categoryScore(platform, it.categoryName) }
            if (categories.isEmpty()) {
                null
            } else {
                // Both lists come from the same sorted list, so index i in each refers to one
                // category.
                PlatformMatch(
                    platform,
                    categories.map { it.categoryId },
                    categories.map { it.categoryName }
                )
            }
        }
    }

    /**
     * Only categoryScore reads these words, so they change ordering but never whether a category
     * matches; "plus" lets "Disney Plus" score 0.
     */
    private val genericTokens = setOf(
        "dizi",
        "diziler",
        "series",
        "show",
        "shows",
        "tv",
        "original",
        "originals",
        "orijinal",
        "yapim",
        "yapimlari",
        "icerik",
        "icerikleri",
        "plus"
    )

    // Counts the category-name tokens that are unrelated to the platform; lower means a purer match.
    private fun categoryScore(platform: StreamingPlatform, categoryName: String): Int {
        val keywordTokens = platform.keywords
            .flatMap { tokens(it) }
            .toSet()
        // This uses the same five-letter minimum as categoryMatches, so short keywords such as
        // "max" or "hbo" are never stripped out of a longer token.
        val keywordCollapsed = platform.keywords
            .map { tokens(it).joinToString("") }
            .filterTo(mutableListOf()) { it.length >= 5 }

        // A token counts unless it is a keyword token, a generic word, or a collapsed keyword
        // joined only to a generic word. For Netflix, "NetflixOriginals" gives "netflixoriginals";
        // removing "netflix" leaves "originals", which is generic, so the score is 0. "Netflix
        // Turkce" counts "turkce", so its score is 1.
        return tokens(categoryName).count { token ->
            token !in keywordTokens &&
                token !in genericTokens &&
                keywordCollapsed
                    .firstNotNullOfOrNull { keyword ->
                        if (token.contains(keyword)) token.replace(keyword, "") else null
                    }
                    .let { rest -> rest == null || (rest.isNotEmpty() && rest !in genericTokens) }
        }
    }

    fun categoryMatches(platform: StreamingPlatform, categoryName: String): Boolean {
        val categoryTokens = tokens(categoryName)
        // A name made only of punctuation or spaces never matches.
        if (categoryTokens.isEmpty()) return false
        val compactCategory = categoryTokens.joinToString("")

        return platform.keywords.any { keyword ->
            val keywordTokens = tokens(keyword)
            containsSequence(categoryTokens, keywordTokens) ||
                keywordTokens.joinToString("").let {
                    // The compact check lets a keyword span tokens or sit inside one, as in "Net
                    // Flix" or "PrimeVideo". The five-letter minimum stops "max" from matching
                    // "Maximum".
                    it.length >= 5 && compactCategory.contains(it)
                }
        }
    }

    private fun containsSequence(tokens: List<String>, sequence: List<String>): Boolean {
        // A keyword with no letters or digits never matches, and the size check keeps the loop
        // range from going negative.
        if (sequence.isEmpty() || sequence.size > tokens.size) return false
        // Tries each start where the whole sequence still fits; with 4 tokens and a sequence of 2,
        // the starts are 0..2.
        for (start in 0..tokens.size - sequence.size) {
            if (sequence.indices.all { offset -> tokens[start + offset] == sequence[offset] }) {
                return true
            }
        }
        return false
    }

    /**
     * When a platform needs no extra spellings, aliases defaults to a one-element list holding the
     * display name.
     */
    private fun createPlatform(
        id: String,
        displayName: String,
        primaryColor: Long,
        secondaryColor: Long,
        keywords: List<String>,
        aliases: List<String> = listOf(displayName)
    ): StreamingPlatform {
        return StreamingPlatform(
            id,
            displayName,
            primaryColor,
            secondaryColor,
            keywords,
            aliases
        )
    }

    /**
     * "  Prime-Video! " becomes "prime video".
     */
    fun normalize(s: String): String = tokens(s).joinToString(" ")

    /**
     * Each non-letter, non-digit character becomes a separator and empty pieces are dropped, so
     * "Disney+ Dizileri" yields ["disney","dizileri"] and an empty string yields an empty list.
     */
    fun tokens(s: String): List<String> {
        return fold(s)
            .map { char -> if (char.isLetterOrDigit()) char else ' ' }
            .joinToString("")
            .split(' ')
            .filter { it.isNotEmpty() }
    }

    // Lowercases and maps Turkish/accented letters to their plain ASCII forms.
    private fun fold(text: String): String {
        return buildString(text.length) {
            // Lowercasing with Locale.ROOT keeps the result independent of the device locale
            // before the per-character mapping runs.
            text.replace('İ', 'i').lowercase(Locale.ROOT).forEach { char ->
                append(
                    when (char) {
                        'ç' -> 'c'
                        'ğ' -> 'g'
                        'ı', 'İ' -> 'i'
                        'î' -> 'i'
                        'ö' -> 'o'
                        'ş' -> 's'
                        'ü', 'û' -> 'u'
                        'â' -> 'a'
                        else -> char
                    }
                )
            }
        }
    }
}
