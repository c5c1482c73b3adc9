/*
 * Finds channels in the user's Xtream live list that likely carry a sports event by matching
 * keyword phrases against channel names. streamsFor fetches and filters the full list once, then
 * caches it with a parallel list of space-padded normalized names. counts builds one BitSet of
 * stream indices per keyword over those cached names and reuses it across events. matches rescans
 * the cached streams directly for a single event. All cache fields are replaced together under
 * lock, and the cache is rebuilt when the username or the provider lambda instance changes.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.radio.RadioRepository
import java.util.BitSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Bir etkinliği yayınlayan kanalları, kullanıcının kendi Xtream
 * kanal listesinde keyword eşleşmesiyle bulur. Kanal listesi indirilip
 * bellekte tutulur (fetch bir kez), etkinlik başına tarama hafif string
 * taramadır. Liste cache'lenmeden önce adult, locked ve hidden
 * kategorilerdeki kanallar ayıklanır.
 */
object HubChannels {

    /**
     * Yayın/etkinlik adından anlamlı keyword'ler çıkarır — normalize + filtre.
     * Her addan en çok ilk 3 anlamlı kelime alınır; 4 karakterden kısa
     * sonuçlar atılır, tekrarlar ayıklanır.
     */
    private fun extractKeywords(raw: List<String>): List<String> {
        // Each keyword is a phrase of up to three words, matched later as a whole phrase. For
        // example, a name that normalizes to "bein sports 1 hd" yields "bein sports 1", because
        // "hd" is a noise word.
        return raw.asSequence()
            .map { normalize(it).split(' ').filter { w -> w.isNotEmpty() && w !in noiseWords }.take(3).joinToString(" ") }
            .filter { it.length >= 4 }
            .distinct()
            .toList()
    }

    private var cacheKey: String = ""
    private var cachedStreams: List<LiveStream>? = null
    private var cachedNames: List<String> = emptyList()
    /** Cache'lenmiş keyword → eşleşen stream indeks kümesi. */
    private val tokenCache = HashMap<String, BitSet>()
    private val lock = Any()

    /** Keyword çıkarırken atılan kalite ve ülke kelimeleri. */
    private val noiseWords = setOf(
        "hd", "fhd", "uhd", "4k", "sd","tr","uk","de","fr","it","es","us","nl","pt","at","ch","gr","ru",
        "turkiye", "turkey", "germany", "france", "italy", "spain",
    )

    /**
     * The non-alphanumeric boundaries mean only whole words match: "essex" and "sexy" do not
     * match, but "adult tv" does.
     */
    private val adultPattern = Regex("(^|[^a-z0-9])(xxx|adult|adults|porn|porno|erotic|erotik|sex)([^a-z0-9]|$)")

    /** Tüm canlı kanal listesini indir — süzgeçlerden (adult, locked, hidden) geçir. In-memory cache. */
    private suspend fun streamsFor(
        context: Context,
        apiProvider: () -> XtreamApi,
        username: String,
        password: String
    ): List<LiveStream> {
        // The password is not part of the key, and a new apiProvider lambda instance forces a
        // refetch even for the same user.
        val key = "$username|${System.identityHashCode(apiProvider)}"
        val cached = cachedStreams
        if (cached != null && cacheKey == key) return cached
        val lockedCatIds = PrefsHelper.getLockedCategoryIds(context, "live", null)
        val hiddenCatIds = PrefsHelper.getHiddenCategoryIds(context, "live", null)
        // If the category fetch fails, no categories are excluded as adult, and only the per-name
        // isAdult check in the names mapping still applies.
        val adultCatIds = try {
            val api = apiProvider()
            val liveCats = api.getLiveCategories(username, password)
            liveCats
                .filter { isAdult(it.categoryName) }
                .map { it.categoryId }
                .toSet()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emptySet()
        }
        // A failed fetch stores an empty list without this key, so the next call retries.
        // Cancellation is rethrown so that coroutine cancellation still propagates.
        var fetched = true
        val allStreams = try {
            val api = apiProvider()
            api.getLiveStreams(username, password).filter { s ->
                val catId = s.categoryId ?: ""
                catId !in lockedCatIds && catId !in hiddenCatIds && catId !in adultCatIds
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            fetched = false
            emptyList()
        }
        val names = allStreams.map { s ->
            val nm = s.name ?: ""
            // Names are padded with spaces so that " tok " matches whole words at the edges too.
            // Blank or adult names become "", which keeps indices aligned with allStreams, and
            // counts skips them.
            if (nm.isBlank() || isAdult(nm)) "" else " ${normalize(nm)} "
        }
        // All four fields change in one block so that readers never pair new names with stale
        // index sets.
        synchronized(lock) {
            cachedStreams = allStreams
            cacheKey = if (fetched) key else ""
            cachedNames = names
            tokenCache.clear()
        }
        return allStreams
    }

    /**
     * Her etkinlik için yayıncı keyword'leriyle eşleşen kanal sayısını hesaplar
     * (`Map<etkinlik id, sayı>`, 0 → eşleşme yok). Kanal listesi boşsa boş harita döner.
     */
    suspend fun counts(
        context: Context,
        apiProvider: () -> XtreamApi,
        username: String, password: String,
        events: List<HubEvent>
    ): Map<String, Int> = withContext(Dispatchers.IO) {
        streamsFor(context, apiProvider, username, password)
        // Only the cached names are used here, not the returned list.
        val names = synchronized(lock) { cachedNames }
        if (names.isEmpty()) return@withContext emptyMap()
        val out = HashMap<String, Int>()
        for (event in events) {
            val tokens = extractKeywords(event.broadcasters)
            if (tokens.isEmpty()) {
                out[event.id] = 0
                continue
            }
            // The union counts a channel once even if several keywords hit it. For example, {2,5}
            // OR {5,9} gives a cardinality of 3.
            val hits = BitSet(names.size)
            for (tok in tokens) {
                // The scan runs outside the lock. Two coroutines may build the same set at once,
                // and the last write wins with identical content.
                var bits = synchronized(lock) { tokenCache[tok] }
                if (bits == null) {
                    bits = BitSet(names.size)
                    val needle = " $tok "
                    for (i in 0 until names.size) {
                        if (names[i].isNotEmpty() && names[i].contains(needle)) bits.set(i)
                    }
                    synchronized(lock) { if (cachedNames === names) tokenCache[tok] = bits }
                }
                hits.or(bits)
            }
            out[event.id] = hits.cardinality()
        }
        out
    }

    /**
     * Etkinlik yayıncı adlarına ve takım adlarına göre ilgili kanalları bulur,
     * tekrarları atar, en çok 14 kanal döner. Takım eşleşmesi yalnızca adında
     * "tv" geçen kanallar için sayılır.
     */
    suspend fun matches(
        titles: List<String>,
        teams: List<String>,
        context: Context,
        apiProvider: () -> XtreamApi,
        username: String, password: String
    ): List<LiveStream> = withContext(Dispatchers.IO) {
        val tokens = extractKeywords(titles)
        // Team names are kept whole, without noise filtering, and only if they have at least five
        // characters.
        val teamTok = teams.map { normalize(it) }.filter { it.length >= 5 }.distinct()
        if (tokens.isEmpty() && teamTok.isEmpty()) return@withContext emptyList()
        val streams = streamsFor(context, apiProvider, username, password)
        val out = ArrayList<LiveStream>()
        for (s in streams) {
            val nm = s.name ?: ""
            val normalized = " ${normalize(nm)} "
            // For an empty name, normalized is just two spaces, so isBlank skips it.
            if (normalized.isBlank() || isAdult(nm)) continue
            val okBroadcasters = tokens.isNotEmpty() && tokens.any { normalized.contains(" $it ") }
            val teamMatch = teamTok.firstOrNull { normalized.contains(" $it ") }
            if (okBroadcasters || (teamMatch != null && normalized.contains(" tv "))) out.add(s)
        }
        // Duplicates are removed by streamId first, then the first 14 in list order are kept.
        out.distinctBy { it.streamId }.take(14)
    }

    private fun isAdult(s: String): Boolean {
        val l = s.lowercase()
        // "18+" is checked before normalizing because normalize would strip the '+'.
        return l.contains("18+") || adultPattern.containsMatchIn(RadioRepository.normalize(s))
    }

    private fun normalize(s: String): String {
        val l = RadioRepository.normalize(s)
        // Every run of non-alphanumeric characters collapses to one space, so "a--b" becomes "a
        // b".
        return l.replace(Regex("[^a-z0-9]+"), " ").trim()
    }
}
