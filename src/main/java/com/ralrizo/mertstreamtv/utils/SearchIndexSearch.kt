/*
 * Searches the in-memory search index for a query of at least three characters. Items whose
 * category is hidden or locked for live, VOD or series are skipped. Local matches come from the
 * normalized title or the lowercase cast text. When TMDB returns a person whose name matches the
 * query, index items whose normalized title equals one of that person's credit titles are added.
 * Results are deduplicated, then ranked.
 */
package com.ralrizo.mertstreamtv.utils

import android.util.Log
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import java.util.Locale

internal suspend fun searchDeep(query: String): List<PreparedSearchItem> {
    // Shorter queries return an empty list without touching the index or the network.
    if (query.length < 3) return emptyList()

    val normQuery = SearchIndexManager.normalizeTitle(query)
    // Lowercased with Turkish locale rules and compared only against castLower, while titles use
    // the normalized form.
    val lowerQuery = query.lowercase(Locale("tr"))

    // Gizli ve kilitli kategori ID'lerini al
    val rawExcluded = try {
        val ctx = MertStreamApp.instance
        val fPin = PrefsHelper.getHiddenCategoryIds(ctx, "live", null) + PrefsHelper.getLockedIdsForProfile(ctx, "live", null) +
                   PrefsHelper.getHiddenCategoryIds(ctx, "vod", null)  + PrefsHelper.getLockedIdsForProfile(ctx, "vod", null) +
                   PrefsHelper.getHiddenCategoryIds(ctx, "series", null) + PrefsHelper.getLockedIdsForProfile(ctx, "series", null)
        fPin
    } catch (e: Exception) { emptySet<String>() }

    val poolToSearch = if (rawExcluded.isEmpty()) {
        SearchIndexManager.searchItems
    } else {
        SearchIndexManager.searchItems.filter { item ->
            item.stream.categoryId !in rawExcluded
        }
    }

    val results = poolToSearch.filter { ps ->
         ps.cleanName.contains(normQuery) || (ps.castLower.isNotEmpty() && ps.castLower.contains(lowerQuery))
    }

    val finalResults = mutableListOf<PreparedSearchItem>()

    // Sorgu bir oyuncu adıysa, TMDB'deki yapımlarıyla eşleşen içerikleri de ekle
    try {
        val api = RetrofitClient.getTmdbApi()
        val personSearch = api.searchPerson(query, "tr-TR")
        // The first person whose name equals the query, ignoring case or after title
        // normalization, is used.
        val actor = personSearch.results?.find {
            (it.name?.lowercase() == query.lowercase()) ||
            (it.name?.let { it -> SearchIndexManager.normalizeTitle(it) } == normQuery)
        }

        if (actor?.id != null) {
            val credits = api.getPersonCredits(actor.id, "tr-TR")
            val knownTitles = credits.cast?.mapNotNull {
                (it.title ?: it.originalTitle)?.let { t -> SearchIndexManager.normalizeTitle(t) }
            }?.toSet() ?: emptySet()

            if (knownTitles.isNotEmpty()) {
                val extraMatches = poolToSearch.filter { ps ->
                     ps.cleanName in knownTitles && ps !in results
                }
                finalResults.addAll(extraMatches)
            }
        }
    } catch (e: Exception) {
        Log.e("SearchIndexManager", "Deep search failed", e)
    }

    // The key uses streamId, or seriesId when that is null, so the same title from two accounts
    // stays separate.
    val unique = (results + finalResults).distinctBy { ps ->
        Triple(ps.stream.streamId ?: ps.stream.seriesId, ps.stream.name, ps.accountName)
    }

    // Prefix matches rank first, then cast matches, then shorter names; for example, cleanName
    // "abcx" sorts before "xabc" for the query "abc".
    return unique.sortedWith(
        compareByDescending<PreparedSearchItem> { it.cleanName.startsWith(normQuery) }
            .thenByDescending { it.castLower.contains(lowerQuery) }
            .thenBy { it.cleanName.length }
    )
}
