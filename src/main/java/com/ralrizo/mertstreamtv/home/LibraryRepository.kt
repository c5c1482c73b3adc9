/*
 * Builds the home screen's new-movie, new-series and popular rows from an Xtream library and keeps
 * them in a per-account JSON file on disk. Callers read the file with loadCached, check its age
 * with isStale and call refresh to rebuild it. refresh first fills title-to-year maps from TMDB
 * trending lists. It then streams the VOD and series arrays through scan, which keeps the 80
 * newest entries in a min-heap and collects entries whose titles appear in the TMDB maps.
 * tidyDistinct then dedupes and trims each list before the rows are written back.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.subtitles.TraktTitle
import java.io.File
import java.util.PriorityQueue
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Xtream kütüphanesinden stale-while-revalidate veri (disk cache + TMDB capraz dogrulama).
 *
 * Buyuk vod/seri listeleri akis halinde satir satir okunur; yalniz ilgilenilen
 * alanlar okunup DISK cache'e yazilir.
 */
object LibraryRepository {
    /**
     * Upper bound on items per row that tidyDistinct returns; popular takes 8 from each type, so
     * it holds at most 16.
     */
    private const val SHOW = 15
    /**
     * Six hours, or 21,600,000 ms.
     */
    private const val TTL_MS = 6 * 60 * 60 * 1000L

    private fun file(context: Context): File {
        // A blank suffix becomes "default", and longer suffixes are cut to 80 characters, so each
        // account gets its own file.
        val suffix = PrefsHelper.getCanonicalSuffix(context).ifBlank { "default" }.take(80)
        return File(context.filesDir, "home-library-v2-$suffix.json")
    }

    /**
     * A null array gives an empty list; blank "cat" values become null again, which reverses
     * toJson writing null as "".
     */
    private fun JSONArray?.toItems(): List<LibraryItem> {
        val arr = this ?: return emptyList()
        val out = ArrayList<LibraryItem>(arr.length())
        for (i in 0 until arr.length()) {
            // Entries that are not JSON objects are skipped, not turned into empty items.
            val o = arr.optJSONObject(i) ?: continue
            out.add(LibraryItem(
                id = o.optString("id"),
                name = o.optString("name"),
                poster = o.optString("poster"),
                type = o.optString("type"),
                categoryId = o.optString("cat").takeIf { it.isNotBlank() }
            ))
        }
        return out
    }

    private fun List<LibraryItem>.toJson(): JSONArray {
        val arr = JSONArray()
        forEach { item ->
            arr.put(JSONObject()
                .put("id", item.id)
                .put("name", item.name)
                .put("poster", item.poster)
                .put("type", item.type)
                .put("cat", item.categoryId ?: ""))
        }
        return arr
    }

    /**
     * A savedAt of 0 always counts as stale; otherwise, for example, an entry saved 7 hours ago
     * exceeds the 6-hour limit.
     */
    fun isStale(rows: LibraryRows): Boolean =
        rows.savedAt == 0L || System.currentTimeMillis() - rows.savedAt > TTL_MS

    /**
     * A missing, unreadable or malformed file gives an empty LibraryRows instead of an error.
     */
    fun loadCached(context: Context): LibraryRows {
        return try {
            val f = file(context)
            if (!f.exists()) LibraryRows() else {
                val o = JSONObject(f.readText())
                LibraryRows(
                    newMovies = o.optJSONArray("newMovies").toItems(),
                    newSeries = o.optJSONArray("newSeries").toItems(),
                    popular = o.optJSONArray("popular").toItems(),
                    savedAt = o.optLong("savedAt", 0L)
                )
            }
        } catch (e: Exception) { LibraryRows() }
    }

    /** Xtream listesi tek bir stream icin hafif kayit (tam VodStream/Series degil). */
    class Raw(val id: String, val name: String, val poster: String,
              val cat: String?, val ts: Long, val year: Int?)

    /**
     * Bir Gson streaming dizisini satir satir okur; her nesnede yalniz gereken
     * alanlari ayiklar. Baslik yoksa/stream id yoksa o satiri atlar.
     */
    private fun scan(r: JsonReader,
                     isSeries: Boolean,
                     capraz: Map<String, Int?>,
                     topTs: PriorityQueue<Pair<Long, Raw>>,
                     keep: MutableList<Raw>) {
        /**
         * Expects the top-level value to be an array of objects; any other shape throws, and
         * refresh turns that into a null result.
         */
        r.beginArray()
        /**
         * Array position is used as a fallback timestamp.
         */
        var synthetic = 0L // tarih alanı yoksa dizi sirasi yeniyi temsil eder
        while (r.hasNext()) {
            // Counts every object, including ones skipped later, so the third object always gets
            // 3.
            synthetic++
            r.beginObject()
            var id: String? = null
            var name: String? = null
            var poster = ""
            var cat: String? = null
            var ts = 0L
            var year: Int? = null
            while (r.hasNext()) {
                val key = r.nextName()
                // Null values are consumed here so readString never sees them.
                if (r.peek() == JsonToken.NULL) { r.nextNull(); continue }
                // Only the id key matching isSeries is read. A non-blank cover always replaces the
                // poster. stream_icon is used only while no poster is set yet.
                when (key) {
                    "name", "title" -> name = readString(r)
                    "stream_id" -> if (!isSeries) id = readString(r).takeIf { it.isNotBlank() } else skipValueSafe(r)
                    "series_id" -> if (isSeries) id = readString(r).takeIf { it.isNotBlank() } else skipValueSafe(r)
                    "cover" -> { val s = readString(r); if (s.isNotBlank()) poster = s }
                    "stream_icon" -> if (poster.isNotBlank()) skipValueSafe(r) else poster = readString(r)
                    "category_id" -> cat = readString(r).takeIf { it.isNotBlank() }
                    "last_modified", "added" -> {
                        val n = readString(r).toLongOrNull() ?: 0L
                        // Keeps the larger of last_modified and added, so ts is the latest of the
                        // two.
                        if (n > ts) ts = n
                    }
                    "releaseDate", "releasedate", "release_date", "year" -> {
                        val m = Regex("(19|20)\\d{2}").find(readString(r))?.value?.toIntOrNull()
                        // The first matching date key wins; for example, "2019-05-01" gives 2019,
                        // and a later "year" of 2020 is ignored.
                        if (m != null && year == null) year = m
                    }
                    else -> skipValueSafe(r)
                }
            }
            r.endObject()

            // Objects with no name or no usable id are dropped after being fully consumed.
            val rawName = name ?: continue
            val streamId = id ?: continue
            val (title, nameYear) = TraktTitle.splitTitleAndYear(rawName)
            // A year from the date fields takes priority over one parsed from the name.
            val raw = Raw(streamId, title, poster, cat, if (ts > 0) ts else synthetic, year ?: nameYear)

            // Yeni eklenenler icin yalniz en yeni 80 kaydi tut (belleksel sinir).
            val cap = 80
            // The queue is a min-heap on ts, so peek is the oldest kept entry; when 80 are already
            // held, a newer entry is added and the oldest is removed.
            if (topTs.size < cap || raw.ts > topTs.peek()!!.first) {
                topTs.add(raw.ts to raw)
                if (topTs.size > cap) topTs.poll()
            }

            // TMDB capraz dogrulama (liste varken): guncel olmayanlari ele.
            if (capraz.isNotEmpty()) {
                // Only titles whose key is in the TMDB map go into keep, so with an empty map
                // nothing is collected and that type's popular part stays empty.
                val key = StreamingPlatforms.normalize(title)
                if (capraz.containsKey(key)) {
                    val tmdbYear = capraz[key]
                    val xy = raw.year
                    // A missing year on either side passes; otherwise the years must be within
                    // one, so TMDB 2023 keeps 2024 but drops 2021.
                    if (tmdbYear == null || xy == null || kotlin.math.abs(tmdbYear - xy) <= 1) {
                        keep.add(raw)
                    }
                }
            }
        }
        r.endArray()
    }

    /**
     * Numbers and booleans become text; objects and arrays are skipped and give "".
     */
    private fun readString(r: JsonReader): String = when (r.peek()) {
        JsonToken.STRING, JsonToken.NUMBER -> r.nextString()
        JsonToken.BOOLEAN -> r.nextBoolean().toString()
        else -> { r.skipValue(); "" }
    }

    /**
     * Errors from skipping are swallowed so the scan loop goes on.
     */
    private fun skipValueSafe(r: JsonReader) {
        try { r.skipValue() } catch (_: Exception) {}
    }

    /** Ham aday listesini turle temizler: normalize eşsizlik + ilk SHOW. */
    private fun tidyDistinct(raw: List<Raw>, type: String): List<LibraryItem> {
        val seen = HashSet<String>()
        val out = ArrayList<LibraryItem>()
        for (r in raw) {
            val key = StreamingPlatforms.normalize(r.name)
            // Empty keys and repeats of an earlier key are dropped, so the first occurrence in
            // list order wins.
            if (key.isEmpty() || !seen.add(key)) continue
            out.add(LibraryItem(r.id, r.name, r.poster, type, r.cat))
            // Stops as soon as SHOW items are collected.
            if (out.size >= SHOW) break
        }
        return out
    }

    /**
     * IO dispatcher'da yeniler. Döndürülen LibraryRows diske de yazılır;
     * başarısızlıkta null döner.
     */
    suspend fun refresh(context: Context, url: String, user: String, pass: String): LibraryRows? =
        withContext(Dispatchers.IO) {
            // Nothing is written to disk unless both scans finish, so a failed refresh leaves the
            // cached file as it was.
            try {
            // TMDB capraz referans (film ve dizi ayri; basarisiz olursa capraz olmadan devam)
            val capraz = HashMap<String, Int?>()
            val caprazSeries = HashMap<String, Int?>()
            // If TMDB fails, the maps stay empty or partly filled and the Xtream scan still runs.
            runCatching {
                val tmdb = RetrofitClient.createTmdbApi()
                // Both the localized and original titles map to the same year, so either spelling
                // matches in scan.
                tmdb.getTrendingMovies("tr-TR").results?.filterNotNull()?.forEach { m ->
                    val y = m.releaseDate?.take(4)?.toIntOrNull()
                    listOfNotNull(m.title, m.originalTitle)
                        .forEach { t -> capraz[StreamingPlatforms.normalize(t)] = y }
                }
                tmdb.getTrendingSeries("tr-TR").results?.filterNotNull()?.forEach { s ->
                    val y = s.firstAirDate?.take(4)?.toIntOrNull()
                    listOfNotNull(s.name, s.originalName)
                        .forEach { t -> caprazSeries[StreamingPlatforms.normalize(t)] = y }
                }
            }

            val today = RetrofitClient.createXtreamApi(url, user)
            // Ordered by ts in ascending order so the smallest timestamp is at the head for
            // eviction.
            val topMovies = PriorityQueue<Pair<Long, Raw>>(compareBy { it.first })
            val topSeries = PriorityQueue<Pair<Long, Raw>>(compareBy { it.first })
            val movieRaw = ArrayList<Raw>()
            val seriesRaw = ArrayList<Raw>()

            // Buyuk payloadlari RAM'de arrayString yapmadan: akisi al, satir satir oku.
            today.getVodStreamsStream(user, pass).use { body ->
                scan(JsonReader(body.charStream()), isSeries = false, capraz, topMovies, movieRaw)
            }
            today.getSeriesStreamsStream(user, pass).use { body ->
                scan(JsonReader(body.charStream()), isSeries = true, caprazSeries, topSeries, seriesRaw)
            }

            // The heaps hold no useful order when iterated, so they are sorted newest-first before
            // tidyDistinct takes the first 15.
            val rows = LibraryRows(
                newMovies = tidyDistinct(topMovies.map { it.second }.sortedByDescending { it.ts }, "vod"),
                newSeries = tidyDistinct(topSeries.map { it.second }.sortedByDescending { it.ts }, "series"),
                popular = (tidyDistinct(movieRaw, "vod").take(8) + tidyDistinct(seriesRaw, "series").take(8)),
                savedAt = System.currentTimeMillis()
            )

            // Saves under the same keys that loadCached reads back.
            file(context).writeText(JSONObject()
                .put("savedAt", rows.savedAt)
                .put("newMovies", rows.newMovies.toJson())
                .put("newSeries", rows.newSeries.toJson())
                .put("popular", rows.popular.toJson())
                .toString())
            // The same rows just written are returned, so the caller does not need to reload the
            // file.
            rows
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine stops; every other failure gives null.
                if (e is CancellationException) throw e
                null
            }
        }
}
