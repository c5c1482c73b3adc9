/*
 * Imports an M3U playlist into the app's SQLite tables and keeps stream IDs stable across
 * re-imports. parseAndCache first copies the playlist, downloaded or local, into a temporary cache
 * file. Inside one transaction it loads the saved IDs, deletes the playlist's old category and
 * stream rows, and streams the file line by line through parseAndInsertStreams. That method pairs
 * each #EXTINF line with the URL line after it, classifies the entry as live, vod or series, and
 * writes the rows. The key-to-ID map it builds is saved through M3uIdRegistry only after the
 * transaction has committed.
 */
package com.ralrizo.mertstreamtv.api

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import java.io.BufferedReader
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Regexes and the attribute regex cache live on the object, so every import shares them.
 */
object LocalM3uParser {
    private data class M3uItemMeta(
        val logo: String,
        val group: String,
        val name: String
    )

    private val turkishLocale = Locale("tr")

    // Index of the first comma that is not inside double quotes, or -1.
    private fun findNameComma(line: String): Int {
        var inQuotes = false
        for (i in line.indices) {
            when (line[i]) {
                '"' -> inQuotes = !inQuotes
                ',' -> if (!inQuotes) return i
            }
        }
        return -1
    }

    /**
     * Quick episode checks on the entry name: "Show S01E02" matches here, and "Show 1x02" matches
     * the next pattern.
     */
    private val seasonEpisodeRegex = "(?iu)s\\d+\\s*e\\d+".toRegex()
    private val seasonXEpisodeRegex = "(?iu)\\d+\\s*x\\s*\\d+".toRegex()

    /**
     * Returns the number of URL lines that had pending #EXTINF metadata, including any whose
     * insert threw and was skipped. Exceptions from reading the file propagate after both
     * statements are closed.
     */
    fun parseAndInsertStreams(
        reader: BufferedReader,
        db: SQLiteDatabase,
        playlistUrl: String,
        existingIds: Pair<HashMap<String, Int>, Int>,
        outNewIds: HashMap<String, Int>
    ): Int {
        /**
         * Metadata from the most recent #EXTINF line. A later #EXTINF replaces it, and URL lines
         * seen while it is null are ignored.
         */
        var currentItem: M3uItemMeta? = null
        var totalInserted = 0

        /**
         * Duplicate categories within one run are already filtered by the in-memory sets below, so
         * each group is inserted once per type.
         */
        val categoryInsertStmt = db.compileStatement(
            "INSERT OR IGNORE INTO categories (playlist_url, type, category_id, category_name) VALUES (?, ?, ?, ?)"
        )
        /**
         * Compiled once and reused for every row; clearBindings before each use keeps values from
         * the previous row from leaking.
         */
        val streamInsertStmt = db.compileStatement(
            "INSERT INTO streams (playlist_url, type, category_id, stream_id, series_id, name, stream_icon, cover, rating, plot, custom_url) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
        )

        try {
            // New IDs start at 100000 or one past the highest existing ID, whichever is larger.
            // Example: a highest ID of 100250 gives 100251; a highest ID of 0 gives 100000.
            var nextIdCounter = maxOf(100000, existingIds.second + 1)
            val idMap = existingIds.first
            // Aynı anahtarın kaçıncı kez görüldüğü; tekrar eden satırlar ayrı kimlik alır.
            val keyCounts = HashMap<String, Int>()

            // Adds an occurrence suffix so repeated keys stay distinct. The same URL seen twice
            // resolves to "V|url#1" and "V|url#2", and each reuses its saved ID or takes a fresh
            // one. Every resolved key goes into outNewIds, so the saved map holds only keys seen
            // in this run.
            fun nextId(key: String): Int {
                val count = (keyCounts[key] ?: 0) + 1
                keyCounts[key] = count
                val resolvedKey = "$key#$count"
                val id = idMap[resolvedKey] ?: nextIdCounter++
                outNewIds[resolvedKey] = id
                return id
            }

            // One insertion-ordered set per type. The same group name can still produce separate
            // category rows for live, vod and series.
            val liveCategories = LinkedHashSet<String>()
            val movieCategories = LinkedHashSet<String>()
            val seriesCategories = LinkedHashSet<String>()
            // Series name to series ID. Episodes with the same parsed series name share one parent
            // row, even across different groups.
            val seriesCache = LinkedHashMap<String, Int>()

            reader.forEachLine { line ->
                val trimmedLine = line.trim()
                if (trimmedLine.isEmpty()) return@forEachLine

                // Locale.ROOT avoids locale-specific casing, so "#extinf" is also recognised.
                val upper = trimmedLine.uppercase(Locale.ROOT)
                if (upper.startsWith("#EXTINF")) {
                    val logo = extractAttribute(trimmedLine, "tvg-logo")
                    // A missing group falls back to the localized "uncategorized" string. All such
                    // entries share that category.
                    val group = extractAttribute(trimmedLine, "group-title").ifEmpty {
                        AppStrings.getLocalizedString(MertStreamApp.getInstance(), R.string.common_uncategorized)
                    }

                    // The name is taken after the first comma outside double quotes, so commas
                    // inside quoted attributes are skipped. Example: `#EXTINF:-1
                    // tvg-name="A, B" group-title="News",Channel 1` gives "Channel 1". With no
                    // quotes the first comma is used, so `#EXTINF:-1,Name` gives "Name".
                    val commaIndex = findNameComma(trimmedLine)
                    val name = if (commaIndex != -1) {
                        trimmedLine.substring(commaIndex + 1).trim()
                    } else {
                        extractAttribute(trimmedLine, "tvg-name").ifEmpty {
                            AppStrings.getLocalizedString(MertStreamApp.getInstance(), R.string.common_unknown)
                        }
                    }

                    currentItem = M3uItemMeta(logo, group, name = name)
                } else if (!trimmedLine.startsWith("#") && currentItem != null) {
                    // Counted before the insert is attempted.
                    totalInserted++
                    val item = currentItem ?: return@forEachLine
                    try {
                        // The group is lowercased with both Turkish and ROOT rules and the name
                        // with Turkish rules; the URL is lowercased with ROOT because it is only
                        // checked for ASCII path segments.
                        val groupLower = item.group.lowercase(turkishLocale) + "\n" + item.group.lowercase(Locale.ROOT)
                        val lowerLine = trimmedLine.lowercase(Locale.ROOT)
                        val nameLower = item.name.lowercase(turkishLocale)
                        val looksLikeEpisode = item.name.contains(seasonEpisodeRegex) || 
                                                item.name.contains(seasonXEpisodeRegex)
                        
                        // URL path segments decide the type first, in priority order live, series,
                        // movie. A "/series/" URL is a series even if its group mentions film.
                        val isLive = lowerLine.contains("/live/")
                        val isSeriesPath = lowerLine.contains("/series/")
                        val isMoviePath = (lowerLine.contains("/movie/") || lowerLine.contains("/vod/"))
                        
                        val isSeries: Boolean
                        val isMovie: Boolean

                        if (isLive) {
                            isSeries = false
                            isMovie = false
                        } else if (isSeriesPath) {
                            isSeries = true
                            isMovie = false
                        } else if (isMoviePath) {
                            isMovie = true
                            isSeries = false
                        } else {
                            // Gruba bakılan yedek kural yalnızca URL tarafı (/live/, /series/,
                            // /movie/, /vod/) kararsızken devreye girer.
                            isSeries = looksLikeEpisode
                                    || groupLower.contains("dizi")
                                    || groupLower.contains("series")
                                    || groupLower.contains("season")
                                    || groupLower.contains("sezon")
                            // A group containing both a series keyword and a film keyword counts
                            // as series, because isMovie requires !isSeries.
                            isMovie = !isSeries &&
                                    (groupLower.contains("film") ||
                                            groupLower.contains("movie") ||
                                            groupLower.contains("sinema") ||
                                            groupLower.contains("vod"))
                        }
                        // These type strings are what the rows store: "series", "vod" or "live".
                        // Episode rows use "series_episode" below.
                        val typeStr = when {
                            isSeries -> "series"
                            isMovie -> "vod"
                            else -> "live"
                        }

                        val uniqueCats = when {
                            isSeries -> seriesCategories
                            isMovie -> movieCategories
                            else -> liveCategories
                        }
                        // add returns true only the first time, so the category row is written
                        // once per group per type.
                        if (uniqueCats.add(item.group)) {
                            categoryInsertStmt.apply {
                                clearBindings()
                                bindString(1, playlistUrl)
                                bindString(2, typeStr)
                                bindString(3, item.group)
                                // The group name serves as both category_id and category_name, and
                                // stream rows reference it as category_id.
                                bindString(4, item.group)
                                executeInsert()
                            }
                        }

                        // A series entry writes up to two rows. The first episode of a new series
                        // name also creates a parent "series" row whose stream_id and series_id
                        // are both the series ID, with no custom URL. Each episode row then points
                        // series_id at that parent.
                        if (isSeries) {
                            val info = parseEpisodeInfo(item.name)
                            
                            var seriesId = seriesCache[info.seriesName]
                            if (seriesId == null) {
                                // The series ID key uses the parsed series name, so it stays
                                // stable while the name parses the same way.
                                val newSeriesId = nextId("S|${info.seriesName}")
                                seriesId = newSeriesId
                                seriesCache[info.seriesName] = newSeriesId
                                streamInsertStmt.apply {
                                    clearBindings()
                                    bindString(1, playlistUrl)
                                    bindString(2, "series")
                                    bindString(3, item.group)
                                    bindLong(4, newSeriesId.toLong())
                                    bindLong(5, newSeriesId.toLong())
                                    bindString(6, info.seriesName)
                                    bindString(7, item.logo)
                                    bindString(8, item.logo)
                                    bindString(9, "8.0")
                                    bindString(10, "")
                                    bindNull(11)
                                    executeInsert()
                                }
                            }
                            
                            // Episode IDs are keyed by URL, not by title, so renaming an episode
                            // keeps its ID.
                            val streamId = nextId("E|$trimmedLine")
                            
                            streamInsertStmt.apply {
                                clearBindings()
                                bindString(1, playlistUrl)
                                bindString(2, "series_episode")
                                bindString(3, item.group)
                                bindLong(4, streamId.toLong())
                                bindLong(5, seriesId.toLong())
                                bindString(6, info.episodeTitle)
                                bindString(7, item.logo)
                                bindString(8, item.logo)
                                bindString(9, "8.0")
                                // The plot column carries the parsed numbers, e.g.
                                // "season=2;episode=3".
                                bindString(10, "season=${info.season};episode=${info.episode}")
                                bindString(11, trimmedLine)
                                executeInsert()
                            }
                        } else {
                            // Live and vod entries are keyed by URL with a "V|" prefix, separate
                            // from the "E|" and "S|" namespaces, and have a null series_id.
                            val streamId = nextId("V|$trimmedLine")
                            
                            streamInsertStmt.apply {
                                clearBindings()
                                bindString(1, playlistUrl)
                                bindString(2, typeStr)
                                bindString(3, item.group)
                                bindLong(4, streamId.toLong())
                                bindNull(5)
                                bindString(6, item.name)
                                bindString(7, item.logo)
                                bindString(8, item.logo)
                                bindString(9, "8.0")
                                bindString(10, "")
                                bindString(11, trimmedLine)
                                executeInsert()
                            }
                        }
                        // Cleared only after a successful insert. If the insert throws, the
                        // metadata stays pending for the next URL line.
                        currentItem = null
                    } catch (e: Exception) {
                        // A failing entry is logged and skipped; the loop goes on with the next
                        // line.
                        Log.w("MertStream", "M3U: bir satır atlandı (${e.message})")
                    }
                }
            }
            Log.d("MertStream", "M3U Parsing Finished: $playlistUrl. Streams: $totalInserted")
        } finally {
            categoryInsertStmt.close()
            streamInsertStmt.close()
        }
        return totalInserted
    }

    // Attribute regex'leri anahtara göre önbelleklenir.
    private val attrRegexCache = LinkedHashMap<String, Pair<Regex, Regex>>()

    /**
     * Builds two patterns per key, one for quoted values and one for bare values, and caches them
     * after the first use. The key goes into the pattern as written.
     */
    private fun attributeRegexes(key: String): Pair<Regex, Regex> =
        attrRegexCache.getOrPut(key) {
            Regex("$key\\s*=\\s*[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE) to
                Regex("$key\\s*=\\s*([^\"\\s,]+)", RegexOption.IGNORE_CASE)
        }

    /**
     * Lookup order for the attribute: the exact-case fast scan, then the case-insensitive quoted
     * regex, then the bare regex, then the same steps for each alias. Returns "" if nothing
     * matches. Example: `logo="x.png"` for "tvg-logo" fails the first three steps and is found
     * under the alias "logo".
     */
    private fun extractAttribute(line: String, attr: String): String {
        // Önce regex'siz hızlı yol denenir; regex yalnızca bu yol boş
        // döndüğünde devreye girer.
        val quick = findAttributeValue(line, attr)
        // The fast scan is case-sensitive, so `TVG-LOGO="..."` is only found by the regexes. A
        // quoted empty value falls through to them as well.
        if (quick.isNotEmpty()) return quick

        val (quoted, bare) = attributeRegexes(attr)
        val quotedMatch = quoted.find(line)
        if (quotedMatch != null) return quotedMatch.groupValues[1].trim()
        val bareMatch = bare.find(line)
        if (bareMatch != null) return bareMatch.groupValues[1].trim()

        // Aliases tried when the standard attribute name is absent, in list order.
        val alternatives = when (attr.lowercase(Locale.ROOT)) {
            "group-title" -> listOf("group", "category", "tvg-group", "group-name")
            "tvg-logo" -> listOf("logo", "icon", "tvg-icon", "thumb")
            "tvg-name" -> listOf("name", "title", "label")
            else -> emptyList()
        }
        for (alt in alternatives) {
            val altQuick = findAttributeValue(line, alt)
            if (altQuick.isNotEmpty()) return altQuick
            val (altQuoted, altBare) = attributeRegexes(alt)
            altQuoted.find(line)?.let { return it.groupValues[1].trim() }
            altBare.find(line)?.let { return it.groupValues[1].trim() }
        }
        return ""
    }

    /**
     * Inspects only the first occurrence of key and requires nothing but whitespace between the
     * key and '='. `tvg-id ="5"` gives "5", while `tvg-id foo="5"` gives "".
     */
    private fun findAttributeValue(s: String, key: String): String {
        var index = s.indexOf(key)
        if (index != -1) {
            var eqIdx = s.indexOf('=', index + key.length)
            if (eqIdx != -1 && s.substring(index + key.length, eqIdx).trim().isEmpty()) {
                // Only spaces are skipped after '=', not tabs.
                eqIdx++
                while (eqIdx < s.length && s[eqIdx] == ' ') eqIdx++
                if (eqIdx < s.length) {
                    val quoteChar = s[eqIdx]
                    // A quoted value runs to the next matching quote character. Without a closing
                    // quote the method returns "".
                    if (quoteChar == '"' || quoteChar == '\'') {
                        eqIdx++
                        val endQuote = s.indexOf(quoteChar, eqIdx)
                        if (endQuote != -1) return s.substring(eqIdx, endQuote).trim()
                    } else {
                        // An unquoted value ends at the first space or comma after '=', whichever
                        // comes first, or else at the end of the line. Example:
                        // `tvg-id=abc,Name` gives "abc".
                        var endSpace = s.indexOf(' ', eqIdx)
                        val endComma = s.indexOf(',', eqIdx)
                        if (endComma != -1 && (endSpace == -1 || endComma < endSpace)) endSpace = endComma
                        if (endSpace != -1) return s.substring(eqIdx, endSpace).trim()
                        return s.substring(eqIdx).trim()
                    }
                }
            }
        }
        return ""
    }

    /**
     * Series name, season, episode and display title parsed from one entry name.
     */
    private data class ParsedEpisodeInfo(val seriesName: String, val season: Int, val episode: Int, val episodeTitle: String)
    
    // Bölüm adını çözmek için sırayla denenen örüntüler.
    private val seasonEpisodeFullRegex =
        "(?iu)(.*?)\\s+s(?:eason)?\\s*(\\d+)\\s*(?:-)?\\s*e(?:pisode)?\\s*(\\d+)(.*)".toRegex()
    /**
     * "Show 2x03" gives season 2 and episode 3.
     */
    private val seasonXFullRegex =
        "(?iu)(.*?)\\s+(\\d+)\\s*x\\s*(\\d+)(.*)".toRegex()
    /**
     * A number before an episode word, e.g. "Show 12. Bölüm" gives episode 12. With no text after
     * the word, the title becomes the localized episode label; the season is always 1.
     */
    private val partRegex =
        "(?iu)(.*?)\\s+(\\d+)(?:\\.|\\s+)?\\s*(?:bölüm|bolum|episode|ep|part)\\s*(.*)".toRegex()
    /**
     * The episode word comes before the number, e.g. "Show Bölüm 4 Finale" gives episode 4 and
     * title "Finale".
     */
    private val episodeWordRegex =
        "(?iu)(.*?)\\s+(?:bölüm|bolum|ep|episode|part)\\s*(\\d+)\\s*(.*)".toRegex()
    /**
     * A trailing number only, e.g. "Show - 7" gives series "Show" and episode 7.
     */
    private val trailingNumberRegex =
        "(.*?)\\s*(?:-)?\\s+(\\d+)\$".toRegex()

    private fun parseEpisodeInfo(fullName: String): ParsedEpisodeInfo {
        /**
         * Trailing "-" or ":" is stripped from the series name, so "Show: S1 E2" gives "Show".
         */
        seasonEpisodeFullRegex.find(fullName)?.let { match ->
            val seriesName = match.groupValues[1].trim().removeSuffix("-").trim().removeSuffix(":").trim()
            // Digit runs too large for Int fall back to 1.
            val season = match.groupValues[2].toIntOrNull() ?: 1
            val episode = match.groupValues[3].toIntOrNull() ?: 1
            var title = match.groupValues[4].trim().removePrefix("-").trim().removePrefix(":").trim()
            // A remainder that is only a Turkish episode word such as "Bölüm 5" is dropped, so the
            // localized "episode N" label is used instead.
            if (title.lowercase(turkishLocale).startsWith("bölüm") || title.lowercase(turkishLocale).startsWith("bolum")) {
                title = ""
            }
            if (title.isEmpty()) {
                title = AppStrings.getLocalizedStringWithArgs(MertStreamApp.getInstance(), R.string.common_episode_number, episode)
            }
            return ParsedEpisodeInfo(seriesName, season, episode, title)
        }
        
        seasonXFullRegex.find(fullName)?.let { match ->
            val seriesName = match.groupValues[1].trim().removeSuffix("-").trim().removeSuffix(":").trim()
            val season = match.groupValues[2].toIntOrNull() ?: 1
            val episode = match.groupValues[3].toIntOrNull() ?: 1
            var title = match.groupValues[4].trim().removePrefix("-").trim().removePrefix(":").trim()
            if (title.lowercase(turkishLocale).startsWith("bölüm") || title.lowercase(turkishLocale).startsWith("bolum")) {
                title = ""
            }
            if (title.isEmpty()) {
                title = AppStrings.getLocalizedStringWithArgs(MertStreamApp.getInstance(), R.string.common_episode_number, episode)
            }
            return ParsedEpisodeInfo(seriesName, season, episode, title)
        }
        
        /**
         * This pattern and the next two carry no season, so season is fixed at 1.
         */
        partRegex.find(fullName)?.let { match ->
            val seriesName = match.groupValues[1].trim().removeSuffix("-").trim().removeSuffix(":").trim()
            val episode = match.groupValues[2].toIntOrNull() ?: 1
            var title = match.groupValues[3].trim().removePrefix("-").trim().removePrefix(":").trim()
            if (title.isEmpty()) {
                title = AppStrings.getLocalizedStringWithArgs(MertStreamApp.getInstance(), R.string.common_episode_number, episode)
            }
            return ParsedEpisodeInfo(seriesName, 1, episode, title)
        }
        
        episodeWordRegex.find(fullName)?.let { match ->
            val seriesName = match.groupValues[1].trim().removeSuffix("-").trim().removeSuffix(":").trim()
            val episode = match.groupValues[2].toIntOrNull() ?: 1
            var title = match.groupValues[3].trim().removePrefix("-").trim().removePrefix(":").trim()
            if (title.isEmpty()) {
                title = AppStrings.getLocalizedStringWithArgs(MertStreamApp.getInstance(), R.string.common_episode_number, episode)
            }
            return ParsedEpisodeInfo(seriesName, 1, episode, title)
        }
        
        trailingNumberRegex.find(fullName)?.let { match ->
            val seriesName = match.groupValues[1].trim().removeSuffix("-").trim().removeSuffix(":").trim()
            val episode = match.groupValues[2].toIntOrNull() ?: 1
            // The trailing-number form never keeps any text as a title.
            val title = AppStrings.getLocalizedStringWithArgs(MertStreamApp.getInstance(), R.string.common_episode_number, episode)
            return ParsedEpisodeInfo(seriesName, 1, episode, title)
        }
        
        /**
         * No pattern matched: the whole name becomes both the series name and the title, as season
         * 1, episode 1.
         */
        return ParsedEpisodeInfo(fullName, 1, 1, fullName)
    }

    /**
     * Handles downloading and parsing M3U playlists to avoid loading them into RAM as a giant string.
     */
    suspend fun parseAndCache(app: MertStreamApp, url: String, playlistUrl: String): Int = withContext(Dispatchers.IO) {
        // Stores the key-to-ID maps per playlist, read here before parsing and written after
        // commit.
        val registry = M3uIdRegistry
        val db = M3uDatabaseHelper.getInstance(app)
        // The millisecond timestamp keeps temp names distinct between imports. The file is removed
        // in the finally block whatever the outcome.
        val tempFile = File(app.cacheDir, "temp_playlist_${System.currentTimeMillis()}.m3u")
        var newCount = 0

        try {
            // 1. Download or Copy
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // http and https URLs are downloaded with the shared OkHttp client. The body is
                // streamed to disk, never held whole in memory.
                val request = Request.Builder()
                    .url(url)
                    .build()

                UniversalPlaylistEngine.getOkHttpClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // Any non-2xx response aborts the import. The outer catch turns it into a
                        // result of 0 and leaves existing rows untouched.
                        val error = "HTTP Error: ${response.code} for URL: $url"
                        Log.e("MertStream", error)
                        throw Exception(error)
                    }
                    val body = response.body ?: throw Exception("Null body for URL: $url")
                    tempFile.outputStream().use { output ->
                        body.byteStream().copyTo(output)
                    }
                }
            } else {
                val localPath = url.removePrefix("file://")
                val file = File(localPath)
                if (file.exists()) {
                    file.copyTo(tempFile, overwrite = true)
                } else {
                    throw Exception("Local file not found: $localPath")
                }
            }

            // 2. Parse and Insert
            if (tempFile.exists() && tempFile.length() > 0) {
                val writableDb = db.writableDatabase
                val newIds = HashMap<String, Int>()
                // Deletes and inserts share one transaction. If anything throws before
                // setTransactionSuccessful, endTransaction rolls everything back and the previous
                // rows remain.
                writableDb.beginTransaction()
                try {
                    // ensureIds runs before loadIds. The loaded pair is used as (resolved key to
                    // ID map, highest existing ID) by parseAndInsertStreams.
                    registry.ensureIds(app, writableDb, playlistUrl)
                    val existingIds = registry.loadIds(app, playlistUrl)
                    // The playlist's old rows are removed before reinsertion, so rows for entries
                    // that disappeared are not carried over.
                    writableDb.delete("categories", "playlist_url = ?", arrayOf(playlistUrl))
                    writableDb.delete("streams", "playlist_url = ?", arrayOf(playlistUrl))

                    // parseAndInsertStreams bufferedReader kabul eder
                    tempFile.bufferedReader().use { reader ->
                        newCount = parseAndInsertStreams(
                            reader, writableDb, playlistUrl, existingIds, newIds
                        )
                    }
                    writableDb.setTransactionSuccessful()
                } finally {
                    // Failures while ending the transaction are swallowed, so they cannot stop the
                    // finally cleanup.
                    try { writableDb.endTransaction() } catch (_: Exception) {}
                }
                // IDs are saved only after a successful commit and only when at least one entry
                // was counted. An import that finds nothing keeps the previous map.
                if (newCount > 0) {
                    registry.saveIds(app, playlistUrl, newIds)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure in download, copy or parse makes the call report 0.
            newCount = 0
        } finally {
            if (tempFile.exists()) {
                try { tempFile.delete() } catch (_: Exception) {}
            }
        }

        // The value of the withContext block, returned to the suspended caller.
        newCount
    }
}
