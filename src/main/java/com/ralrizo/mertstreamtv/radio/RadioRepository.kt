/*
 * Builds the radio station list by keeping only live categories whose accent-folded names mention
 * radio, fetching their streams in parallel, and pairing each stream with its category name. It
 * then keeps one station per stream id, cleans the names and sorts them. The only shared state is
 * the immutable prefix regex, so calls need no ordering.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.text.Collator
import java.text.Normalizer
import java.util.Locale

object RadioRepository {

    // Strips leading country tags like "TR: ", "TUR| ", "TÜRKİYE - "
    // so names sort/display by their real name.
    private val TURKISH_PREFIX =
        Regex("""^\s*(TR|TUR|TÜRKİYE)\s*[:|\-]\s*""", RegexOption.IGNORE_CASE)

    /**
     * Turkish lowercasing maps "I" to dotless "ı", which the last replace turns back into "i". So
     * "RADIO" becomes "radıo" and then "radio", and "TÜRKİYE" ends as "turkiye" once its marks are
     * stripped.
     */
    fun normalize(s: String): String {
        val lower = s.lowercase(Locale("tr"))
        val decomposed = Normalizer.normalize(lower, Normalizer.Form.NFD)
        return decomposed.replace(Regex("\\p{M}+"), "").replace('ı', 'i')
    }

    /**
     * Fetches radio streams across every live category whose name contains
     * "radyo" or "radio", skipping any locked category.
     * Station names have their leading "TR:"/"TUR|"/"TÜRKİYE -" tag stripped,
     * are deduplicated by stream id, and are sorted with Turkish collation.
     */
    suspend fun load(
        context: Context,
        api: XtreamApi,
        username: String,
        password: String,
        streamUrlOf: (LiveStream) -> String
    ): List<RadioStation> = withContext(Dispatchers.IO) {
        val locked = PrefsHelper.getLockedIdsForProfile(context, "live", null)
        val categories = api.getLiveCategories(username, password)
        val radioCategories = categories.filter {
            val n = normalize(it.categoryName)
            (n.contains("radyo") || n.contains("radio")) && it.categoryId !in locked
        }

        val allStreams = coroutineScope {
            radioCategories.map { category ->
                async {
                    // A failing category contributes an empty list instead of failing the whole
                    // load.
                    runCatching {
                        api.getLiveStreams(username, password, category.categoryId)
                            .map { it to category.categoryName }
                    }.getOrDefault(emptyList())
                }
            }.awaitAll().flatten()
        }

        // awaitAll keeps category order, so a stream listed in several categories keeps the first
        // category's name.
        val seen = HashSet<Int>()
        val stations = allStreams.mapNotNull { (stream, catName) ->
            val id = stream.streamId ?: return@mapNotNull null
            if (!seen.add(id)) return@mapNotNull null
            val raw = stream.name.orEmpty()
            // If stripping leaves nothing, as with "TR: ", the trimmed raw name "TR:" is used
            // instead.
            val clean = raw.replace(TURKISH_PREFIX, "").trim()
            RadioStation(
                id,
                clean.ifBlank { raw.trim() },
                raw,
                (stream.streamIcon ?: stream.cover)?.takeIf { it.isNotBlank() },
                catName,
                streamUrlOf(stream)
            )
        }
        // Turkish collation orders letters such as "ç" and "ş" right after "c" and "s" instead of
        // placing them after "z".
        val collator = Collator.getInstance(Locale("tr"))
        stations.sortedWith(compareBy(collator) { it.name })
    }
}
