/*
 * Finds alternative live streams for a channel by comparing normalized names. The transform
 * function lowercases a name, blanks out bracketed parts, separators and known quality, source and
 * country tags, and then keeps only letters and digits. findAlternatives normalizes the target
 * once and scans a pool, collecting exact name matches ahead of substring matches and returning at
 * most five results.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream
import java.util.Locale

object AlternativeChannels {
    // Quality, source and country tags removed from names before matching.
    @JvmField
    val qualityTagRegex = Regex(
        "\\b(uhd|fhd|hd|sd|4k|8k|hevc|h265|h264|raw|backup|yedek|multi|" +
            "1080p|1080|720p|576p|50fps|60fps|" +
            "vip|premium|" +
            "tr|turk|turkey|de|uk|us|fr|it|es)\\b"
    )

    // Lowercases the name, drops bracketed parts and tags, and keeps only letters and digits.
    @JvmStatic
    fun transform(name: String?): String {
        val result = (name ?: "").lowercase(Locale.ROOT)
        // Example: "Show TV HD (TR)" becomes "show tv hd (tr)", then loses "(tr)", and the tag
        // step then drops "hd".
        val withoutBrackets = Regex("[|:_\\-./\\\\]").replace(
            result.replace(Regex("\\[[^\\]]*\\]|\\([^)]*\\)"), " "), " "
        )
        // Tags are removed only as whole words, so "hdtv" keeps its "hd". After the remaining
        // spaces are stripped, the example above ends as "showtv".
        return Regex("[^\\p{L}\\p{N}]").replace(
            withoutBrackets.replace(qualityTagRegex, " "), ""
        )
    }

    // Returns up to 5 streams from the pool whose normalized name matches the given stream's,
    // exact matches first, skipping the excluded id and repeated ids.
    @JvmStatic
    fun findAlternatives(
        stream: LiveStream?,
        excludeId: Int?,
        pool: List<LiveStream>
    ): List<LiveStream> {
        val baseName = transform(stream?.name)
        // A normalized name shorter than 3 characters is too vague to match, so nothing is
        // returned.
        if (baseName.length < 3) return emptyList()

        val exact = ArrayList<LiveStream>()
        val fuzzy = ArrayList<LiveStream>()
        val seenIds = HashSet<Int>()
        for (s in pool) {
            val id = s.streamId ?: continue
            if (excludeId != null && id == excludeId) continue
            // The id is recorded before the name check, so a later entry with the same id is
            // skipped even if the first entry with that id did not match.
            if (!seenIds.add(id)) continue
            val normalizedCandidate = transform(s.name)
            if (normalizedCandidate.length < 3) continue
            when {
                normalizedCandidate == baseName -> exact.add(s)
                // Substring matching needs both names to be at least 4 characters long; "showtv"
                // matches "showtvplus" in either direction.
                baseName.length >= 4 && normalizedCandidate.length >= 4 -> {
                    if (normalizedCandidate.contains(baseName) || baseName.contains(
                            normalizedCandidate
                        )
                    ) fuzzy.add(s)
                }
            }
            // Only exact matches end the scan early; fuzzy matches never stop the loop.
            if (exact.size >= 5) break
        }
        // Fuzzy matches fill only the slots that exact matches leave open.
        return (exact + fuzzy).take(5)
    }
}
