/*
 * Finds which local library streams belong to a TMDB genre by matching titles. Genre lists come
 * from TMDB and are saved in SharedPreferences as timestamped JSON. Per-genre TMDB titles and the
 * loaded library are kept in in-memory maps, each with its own expiry. libraryForGenre drives the
 * flow: it gets the genre's TMDB titles, gets the cached or freshly loaded library, indexes
 * library names by normalized keys, and then looks up each TMDB title in that index.
 */
package com.ralrizo.mertstreamtv.genres

import android.content.Context
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.TmdbLanguage
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.TmdbResult
import java.io.IOException
import java.text.Normalizer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// TMDB tür eşleme ve tür listeleri için ortak önbellek.
object GenreRepository {

    private const val PREFS = "mert_stream_prefs"
    private const val GENRE_TTL = 30L * 24 * 60 * 60 * 1000       // 30 gün
    private const val TITLES_TTL = 12L * 60 * 60 * 1000           // 12 saat
    private const val LIBRARY_TTL = 10L * 60 * 1000               // 10 dk

    // Dizi kimliği, yoksa yayın kimliği; aynı girişi türde tekrarlamamak için kullanılır.
    fun effectiveIdForGenre(stream: LiveStream): Int =
        stream.seriesId ?: stream.streamId ?: 0

    /**
     * Keyed as "isMovie|genreId", for example "true|28". An entry is written only after a
     * non-empty fetch.
     */
    private val titlesCache = HashMap<String, CachedTitles>()

    class CachedTitles(val at: Long, val list: List<TmdbResult>)

    // Türe ait TMDB kayıtlarını getirir. Tür başına 12 saat önbellekte.
    suspend fun tmdbTitles(isMovie: Boolean, genreId: Int): List<TmdbResult> {
        val key = "${isMovie}|${genreId}"
        titlesCache[key]?.let {
            // An expired entry stays in the map but is not returned. It is overwritten only when a
            // refetch succeeds.
            if (System.currentTimeMillis() - it.at < TITLES_TTL) return it.list
        }
        val api = RetrofitClient.tmdbApi()

        // Üç farklı sıralamada sayfalar çekilir; istekler üçerli gruplar halinde
        // eşzamanlı gönderilir, hata veren sayfa boş sayılır.
        val specs = buildList {
            // There are 18 requests in all: 8 popularity pages, 5 vote-average pages and 5
            // newest-first pages. chunked(3) sends them as 6 batches of 3, one batch after
            // another.
            for (p in 1..8) add(Triple("popularity.desc", 20, p))
            for (p in 1..5) add(Triple("vote_average.desc", 300, p))
            for (p in 1..5) add(Triple(if (isMovie) "primary_release_date.desc" else "first_air_date.desc", 15, p))
        }
        val collected = mutableListOf<TmdbResult>()
        for (batch in specs.chunked(3)) {
            val fetched = coroutineScope {
                batch.map { (sortBy, votes, page) ->
                    async {
                        runCatching {
                            if (isMovie) api.discoverMovies(genreId, sortBy, votes, page, false, "tr-TR")
                            else api.discoverTv(genreId, sortBy, votes, page, false, "tr-TR")
                        }.getOrNull()?.results.orEmpty()
                    }
                }.awaitAll()
            }
            fetched.forEach(collected::addAll)
        }
        // distinctBy keeps the first occurrence, so the popularity-order copy of a title wins. All
        // null-id results collapse into one, which the filter then drops.
        val unique = collected.distinctBy { it.id }.filter { it.id != null }
        // Throwing here stops an empty result from being cached, so the next call tries again. The
        // exception reaches libraryForGenre's caller.
        if (unique.isEmpty()) throw IOException("TMDB boş döndü")
        titlesCache[key] = CachedTitles(System.currentTimeMillis(), unique)
        return unique
    }

    // "(2021)" gibi parantez içindeki yılı okur. Yoksa null.
    private val yearInParens = Regex("\\((\\d{4})\\)")

    /**
     * Reads the first parenthesized four-digit group, so "Dune (2021) [HD]" gives 2021.
     */
    fun libraryYear(s: String): Int? = yearInParens.find(s)?.groupValues?.get(1)?.toIntOrNull()

    /**
     * Takes the first four characters of the date, with release date before first-air date:
     * "2019-05-01" gives 2019.
     */
    fun tmdbYear(result: TmdbResult): Int? =
        (result.releaseDate ?: result.firstAirDate)?.take(4)?.toIntOrNull()

    // Tür listeleri
    suspend fun genres(context: Context, isMovie: Boolean): List<GenreItem> = withContext(Dispatchers.IO) {
        // The key includes the current TmdbLanguage code, so each language code gets its own
        // stored entry.
        val key = (if (isMovie) "tmdb_genres_movie_v2_" else "tmdb_genres_tv_v2_") + TmdbLanguage.code()
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Holds an expired but non-empty list to use as a fallback if the network step fails or
        // returns nothing.
        var stale: List<GenreItem>? = null
        prefs.getString(key, null)?.let {
            // Malformed stored JSON is swallowed here and treated as if nothing were cached.
            runCatching {
                val obj = JSONObject(it)
                val arr = obj.getJSONArray("g")
                val list = (0 until arr.length()).map { i ->
                    val o = arr.getJSONObject(i); GenreItem(o.getInt("id"), o.getString("name"))
                }
                if (list.isNotEmpty()) {
                    // A missing "t" reads as 0, so that entry always counts as expired. The
                    // labeled return leaves withContext directly from inside the inline
                    // runCatching.
                    if (System.currentTimeMillis() - obj.optLong("t", 0L) < GENRE_TTL) return@withContext list
                    stale = list
                }
            }
        }
        try {
            val api = RetrofitClient.tmdbApi()
            val resp = when {
                isMovie -> api.getMovieGenres(TmdbLanguage.code())
                else -> api.getTvGenres(TmdbLanguage.code())
            }
            // If every name is blank, the list ends up empty and the stale list is returned
            // instead.
            val list = resp.genres.orEmpty().filter { it.name.isNotBlank() }
            if (list.isNotEmpty()) {
                val arr = JSONArray(); list.forEach { arr.put(JSONObject().put("id", it.id).put("name", it.name)) }
                // Stored shape is {"t": millis, "g": [{"id", "name"}]}, which is the same shape
                // the read path above parses.
                prefs.edit().putString(key, JSONObject().put("t", System.currentTimeMillis()).put("g", arr).toString()).apply()
                list
            } else stale.orEmpty()
        } catch (e: CancellationException) {
            throw e   // iptal edildiyse eski listeye düşme; coroutine'i gerçekten iptal et
        } catch (e: Exception) {
            stale.orEmpty()
        }
    }

    // Tür için yerel başlıklar
    class CachedLibrary(val at: Long, val list: List<LiveStream>)
    /**
     * Keyed by the caller's libraryKey and reused for 10 minutes. An empty loaded library is
     * cached too.
     */
    internal val libraryCache = HashMap<String, CachedLibrary>()

    // Tür için yerel başlıklar. libraryKey önbelleği ayırmak için kullanılır.
    suspend fun libraryForGenre(
        isMovie: Boolean,
        genreId: Int,
        libraryKey: String,
        loadLibrary: suspend () -> List<LiveStream>
    ): List<LiveStream> = withContext(Dispatchers.IO) {
        /**
         * The TMDB fetch runs first. If it throws, loadLibrary is never called.
         */
        val titles = tmdbTitles(isMovie, genreId)

        val catalog = libraryCache[libraryKey]?.takeIf {
            System.currentTimeMillis() - it.at < LIBRARY_TTL
        }?.list ?: loadLibrary().also { libraryCache[libraryKey] = CachedLibrary(System.currentTimeMillis(), it) }

        // Hem ham adın hem de başındaki dil etiketinin çıkarıldığı halinin
        // anahtarlarını ekle.
        val index = HashMap<String, ArrayList<LiveStream>>()
        for (s in catalog) {
            val n = s.name.orEmpty()
            // Example: "TR| Dune (2021) 4K" gives "dune" both raw and without its prefix, and the
            // set keeps a single key.
            for (key in setOf(normalizeTitle(n), normalizeTitle(stripLangPrefix(n)))) {
                // Keys shorter than 3 characters are never indexed, so they can never produce a
                // match.
                if (key.length >= 3) index.getOrPut(key) { ArrayList() }.add(s)
            }
        }

        // TMDB kaydının adlarını yerel başlıklarla karşılaştır; iki tarafta da
        // yıl varsa ve fark 1'den büyükse eşleşme atlanır.
        val seen = HashSet<Int>()
        val hits = ArrayList<Pair<String, LiveStream>>()   // (sıralama tarihi, yayın)

        for (t in titles) {
            val tYear = tmdbYear(t)
            val keys = listOfNotNull(t.title, t.name, t.originalTitle, t.originalName)
                .map { normalizeTitle(it) }.filter { it.length >= 3 }.distinct()
            for (k in keys) {
                val cands = index[k] ?: continue
                for (s in cands) {
                    val lYear = libraryYear(s.name.orEmpty())
                    // A year gap of 1 is allowed: 2021 against 2022 matches, while 2021 against
                    // 2023 is skipped. If either year is missing, the candidate is accepted.
                    if (tYear != null && lYear != null && abs(tYear - lYear) > 1) continue
                    // Aynı kimlikli yayını bir kez göster.
                    if (!seen.add(effectiveIdForGenre(s))) continue
                    // An empty date string sorts after every real date in the descending sort.
                    hits.add((t.releaseDate ?: t.firstAirDate ?: "") to s)
                }
            }
        }

        /**
         * ISO "yyyy-MM-dd" strings sort lexicographically in date order. The sort is stable, so
         * ties keep their match order.
         */
        hits.sortedByDescending { it.first }.map { it.second }
    }

    // Başlık normalize: parantezli kısımlar, aksanlar ve kalite/dil etiketleri atılır.
    private val noise = setOf("4k", "uhd", "fhd", "hd", "sd", "1080p", "720p", "2160p", "tr", "dublaj", "altyazili", "turkce", "multi", "dual", "raw", "hdr", "x265", "hevc")
    /**
     * Removes bracketed and parenthesized parts that are not nested, including years such as
     * "(2021)".
     */
    private val bracket = Regex("\\[[^\\]]*\\]|\\([^)]*\\)")

    // Başındaki dil/ülke etiketini siler: "TR|", "IN| EN.", "BR| PT.", "NL: TUR.", "AR - ..." gibi.
    private val langPrefix = Regex("^\\s*[A-Za-z]{2,3}\\s*(\\||:|\\s-\\s)\\s*")

    /**
     * The regex is anchored, so only one leading tag is removed: "IN| EN. X" becomes "EN. X".
     */
    fun stripLangPrefix(s: String): String = langPrefix.replace(s, "")

    fun normalizeTitle(raw: String): String {
        val s = bracket.replace(raw, " ").lowercase()
        // Lowercasing comes first. NFD then splits accented letters into a base letter plus marks,
        // and removing the marks turns "ç" into "c". Dotless ı does not decompose, so it is mapped
        // to i explicitly.
        val stripped = Normalizer.normalize(s, Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "").replace('ı', 'i')
        val alnum = stripped.map { if (it.isLetterOrDigit()) it else ' ' }.joinToString("")
        // Noise words are dropped only as whole tokens, so "hdtv" is kept while "hd" is removed.
        return alnum.split(' ').filter { it.isNotEmpty() && it !in noise }.joinToString(" ")
    }

    private fun abs(i: Int) = if (i < 0) -i else i
}
