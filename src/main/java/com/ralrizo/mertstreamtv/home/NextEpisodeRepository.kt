/*
 * Builds next-episode suggestions from watch history. load keeps the series entries and reads each
 * one's last watched episode from PrefsHelper. It then fetches the series info from the API, and
 * findNextEpisode picks the episode after the last watched one. Each result, including null, is
 * kept in a shared map keyed by server, user, series and last episode, so a repeat call within the
 * TTL makes no request.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.RecentItem
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sıradaki bölüm önerisini üretir.
 *
 * **Maliyet stratejisi**: Taranan her dizi için bir `get_series_info` çağrısı yapar.
 * Bu yüzden:
 *  - History en fazla [MAX_HISTORY_TO_SCAN] diziye uygulanır.
 *  - IO dispatcher'da çalışır, paralel değil (sıralı).
 *  - 30 dakika cache tutar (başarısız sonuçlar da cache'lenir).
 */
object NextEpisodeRepository {
    private const val MAX_HISTORY_TO_SCAN = 8
    private const val TTL_MS = 30 * 60 * 1000L

    /**
     * A null item records that no next episode was found or that the request failed.
     */
    class Cached(val at: Long, val item: NextEpisodeItem?)

    private val cache = ConcurrentHashMap<String, Cached>()

    /**
     * History'i tara; her dizi için sıradaki bölümü hesapla.
     * Sonuç listesi history sırasında kalır.
     */
    suspend fun load(
        context: Context,
        url: String,
        user: String,
        pass: String,
        history: List<RecentItem>,
    ): List<NextEpisodeItem> = withContext(Dispatchers.IO) {
        /**
         * Non-series entries are filtered out before the limit, so these are the first eight
         * series in history order, not the first eight entries.
         */
        val candidates = history
            .asSequence()
            .filter { it.type == "series" }
            .take(MAX_HISTORY_TO_SCAN)
            .toList()

        val out = mutableListOf<NextEpisodeItem>()
        for (entry in candidates) {
            val seriesId = entry.id.toIntOrNull() ?: continue
            val last = PrefsHelper.getLastEpisode(context, entry.id) ?: continue
            // The last watched season and episode are part of the key, so after a newer episode is
            // watched the old entry is no longer read.
            val cacheKey = "$url|$user|${entry.id}|${last.season}|${last.episodeNum}"
            val cached = cache[cacheKey]
            if (cached != null && System.currentTimeMillis() - cached.at < TTL_MS) {
                cached.item?.let { out += it }
                continue
            }
            val computed = try {
                val api = RetrofitClient.createApi(url, user)
                val info = api.getSeriesInfo(user, pass, seriesId)
                findNextEpisode(info, entry, last)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine can still stop; any other failure
                // becomes a cached null.
                if (e is CancellationException) throw e
                null
            }
            cache[cacheKey] = Cached(System.currentTimeMillis(), computed)
            if (computed != null) out += computed
        }
        out
    }

    /**
     * info.episodes: { "1": [ {id, episodeNum, season, ...}, ... ], "2": [...] }
     * Önce sezon, içeride bölüm numarasına göre sıralı indeks oluştur, son izlenenden sonrakine bak.
     */
    private fun findNextEpisode(
        info: ContentDetailResponse,
        entry: RecentItem,
        last: PrefsHelper.LastEpisodeInfo,
    ): NextEpisodeItem? {
        val episodesByKey = info.episodes ?: return null
        // Tüm sezon+bölüm çiftlerini birleştir, sıralanabilir.
        data class Ep(val season: Int, val ep: Int, val id: String?)
        val flat = mutableListOf<Ep>()
        for ((seasonKey, list) in episodesByKey) {
            for ((idx, dto) in list.withIndex()) {
                // season alanı yoksa key'den al, o da sayı değilse 1
                val s = dto.season ?: seasonKey.toIntOrNull() ?: 1
                // Without a parseable episode number, the position in the list is used instead:
                // the third entry counts as episode 3.
                val e = dto.episodeNum?.toIntOrNull() ?: (idx + 1)
                flat += Ep(s, e, dto.id)
            }
        }
        // Sorting by season, then episode, gives one order across seasons, so S1E10 comes before
        // S2E1.
        flat.sortWith(compareBy({ it.season }, { it.ep }))
        // Son izlenen episode_id ile bul; olmazsa season+ep ile
        val idx = flat.indexOfFirst { it.id == last.id }
            .let { i -> if (i >= 0) i else flat.indexOfLast { it.season < last.season || (it.season == last.season && it.ep <= last.episodeNum) } }
        // idx is the episode with a matching id, or else the last one at or before the remembered
        // season and episode. For example, if the last watched is S2E3 and S2 has five episodes,
        // the next one is S2E4. After the series' final episode there is nothing left, so the
        // result is null.
        val next = flat.getOrNull(idx + 1) ?: return null
        // An idx of -1 means nothing matched, so there is no suggestion even when an episode
        // exists at index 0.
        if (idx < 0) return null
        return NextEpisodeItem(
            seriesId = entry.id,
            seriesName = entry.name,
            poster = entry.poster,
            season = next.season,
            episodeNum = next.ep,
            categoryId = entry.categoryId,
        )
    }
}
