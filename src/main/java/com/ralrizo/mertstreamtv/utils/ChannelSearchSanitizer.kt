/*
 * Holds shared constants: uppercase quality, codec and region tags, plus regexes for bracketed
 * spans, non-alphanumeric characters and whitespace runs.
 */
package com.ralrizo.mertstreamtv.utils

import kotlin.text.Regex

object ChannelSearchSanitizer {
    val noiseTags = listOf(
        "HD", "FHD", "UHD", "4K", "SD",
        "HEVC", "RAW", "H265", "1080P", "720P",
        "50FPS", "60FPS",
        "MKD", "SRBIJA", "SRB", "BIH", "HRVATSKA", "HRV", "SLOVENIJA", "SLO",
        "ALB", "BUL", "RO", "GR", "TR", "TURK", "EN", "FR", "DE", "ES", "IT", "MK", "UK"
    )

    /**
     * The lazy quantifiers stop each match at the first closing bracket, so "[A] x [B]" gives two
     * matches.
     */
    val bracketRegex = Regex("\\[.*?]|\\(.*?\\)")
    val nonAlnumRegex = Regex("[^A-Za-z0-9 ]")
    val whitespaceRegex = Regex("\\s+")
}
