/*
 * Downloads an XMLTV program guide from a user-set URL or from the server API, unwraps gzip when
 * the stream starts with the gzip magic bytes, shifts every program by a configured number of
 * hours and merges the result into a process-wide cache keyed by channel id. loadXmltv serves that
 * cache for twelve hours per server URL and swallows failures by returning the existing cache,
 * while refreshAndValidateEpg always downloads and throws on a failed or empty result. Both also
 * record, for numeric channel keys, the decoded title of the program airing now. findPrograms
 * reads the cache afterwards.
 */
package com.ralrizo.mertstreamtv.epg

import android.content.Context
import android.util.Base64
import android.util.Log
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import java.io.BufferedInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

object EpgManager {
    /**
     * Merged with putAll and never cleared, so a channel absent from a newer feed keeps its older
     * programs.
     */
    val programsByChannel = ConcurrentHashMap<String, List<EpgProgram>>()
    /**
     * Filled only for channel keys that parse as integers; a title stays until a later load finds
     * another program airing now on that channel.
     */
    val currentTitles = ConcurrentHashMap<Int, String>()
    /**
     * Time of the last non-empty load per server URL; the cached data itself is shared by all
     * URLs.
     */
    val lastFetchTimes = ConcurrentHashMap<String, Long>()

    // Wraps the stream in a GZIP decoder when it starts with the GZIP magic bytes
    private fun openMaybeGzip(stream: InputStream): FilterInputStream {
        // mark(2) lets the two peeked bytes be pushed back by reset, so the parser still sees the
        // whole stream; a stream shorter than two bytes reads -1 and is passed through undecoded.
        val bis = BufferedInputStream(stream, 8192).apply { mark(2) }
        val b1 = bis.read()
        val b2 = bis.read()
        bis.reset()
        return if (b1 == 0x1f && b2 == 0x8b) {
            GZIPInputStream(bis)
        } else {
            bis
        }
    }

    /**
     * Returns "" for null or blank input, the decoded text when the trimmed input looks like
     * Base64 and decodes to printable text, and otherwise the trimmed input unchanged.
     */
    fun decodeIfBase64(s: String?): String {
        if (s.isNullOrBlank()) return ""
        val trim = s.trim()

        // isLetterOrDigit also accepts Turkish and accented letters, which cannot appear in
        // Base64, so plain titles containing them are excluded here.
        val isTrulyBase64 = trim.all { char ->
            !char.isWhitespace() &&
            !"ğüşıöçĞÜŞİÖÇ".contains(char) &&
            !"àáâäãåèéêëìíîïòóôöõøùúûüñçß".contains(char) &&
            (char.isLetterOrDigit() || char == '+' || char == '/' || char == '=')
        }

        // With no '=' padding the length must be a multiple of four: "Haber" has five characters
        // and is returned as is.
        if (!isTrulyBase64 || trim.length < 4 || (!trim.contains("=") && trim.length % 4 != 0)) return trim

        return try {
            val decodedBytes = Base64.decode(trim, Base64.DEFAULT)
            val decodedStr = String(decodedBytes, Charsets.UTF_8).trim()
            // A decode whose result contains control characters other than newline, carriage
            // return or tab is treated as a false match, and the original text is kept.
            if (decodedStr.isNotEmpty() && !decodedStr.contains('\uFFFD') && decodedStr.all { it >= ' ' || it == '\n' || it == '\r' || it == '\t' }) {
                decodedStr
            } else trim
        } catch (_: Exception) {
            trim
        }
    }

    /**
     * Tries the EPG id, its lowercase form, the stream id, the name, then its lowercase form; the
     * first key present wins, and an empty list means no match.
     */
    fun findPrograms(channel: LiveStream): List<EpgProgram> {
        val map = programsByChannel
        val epgIdCounter = channel.epgChannelId?.trim()
        if (!epgIdCounter.isNullOrEmpty()) {
            map[epgIdCounter]?.let { return it }
            map[epgIdCounter.lowercase()]?.let { return it }
        }
        val streamIdCounter = channel.streamId?.toString()
        if (!streamIdCounter.isNullOrEmpty()) {
            map[streamIdCounter]?.let { return it }
        }
        val nameCounter = channel.name?.trim()
        if (!nameCounter.isNullOrEmpty()) {
            map[nameCounter]?.let { return it }
            map[nameCounter.lowercase()]?.let { return it }
        }
        return emptyList()
    }

    suspend fun loadXmltv(context: Context, serverUrl: String, user: String, pass: String): Map<String, List<EpgProgram>> {
        return withContext(Dispatchers.IO) {
            try {
                val lastFetch = lastFetchTimes[serverUrl] ?: 0L
                val twelveHoursMs = 12 * 60 * 60 * 1000L
                // A cache hit needs a previous load for this URL, less than twelve hours elapsed
                // and a non-empty cache; it returns a snapshot copy of the whole shared map.
                if (lastFetch > 0 && System.currentTimeMillis() - lastFetch < twelveHoursMs && programsByChannel.isNotEmpty()) {
                    return@withContext programsByChannel.toMap()
                }

                val customUrl = PrefsHelper.getCustomEpgUrl(context)
                val parsed: Map<String, List<EpgProgram>> = if (customUrl.isNotBlank()) {
                    val request = Request.Builder().url(customUrl).build()
                    UniversalPlaylistEngine.getOkHttpClient().newCall(request).execute().use { response ->
                        val stream = response.body?.byteStream() ?: return@use emptyMap()
                        openMaybeGzip(stream).use { XmltvParser.parseStream(it) }
                    }
                } else {
                    val api = RetrofitClient.getApi(serverUrl, user)
                    val body = api.getXmltv(user, pass)
                    openMaybeGzip(body.byteStream()).use { input ->
                        XmltvParser.parseStream(input)
                    }
                }
                // EPG zaman kaydırma (saat farkı için)
                val shiftHours = PrefsHelper.getEpgTimeShiftHours(context)
                // Example: a shift of -3 adds -10,800,000 ms to both start and end of every
                // program.
                val shiftedParsed = if (shiftHours != 0) {
                    val shiftMs = shiftHours.toLong() * 3600000L
                    val map = mutableMapOf<String, MutableList<EpgProgram>>()
                    for ((channelId, programs) in parsed) {
                        map[channelId] = programs.map { prog ->
                            EpgProgram.copyWithTimes(
                                prog,
                                prog.startMillis + shiftMs,
                                prog.endMillis + shiftMs
                            )
                        }.toMutableList()
                    }
                    map
                } else {
                    parsed
                }
                // Only a non-empty result updates the cache and fetch time, so an empty download
                // is retried on the next call.
                if (shiftedParsed.isNotEmpty()) {
                    programsByChannel.putAll(shiftedParsed)
                    lastFetchTimes[serverUrl] = System.currentTimeMillis()

                    val now = System.currentTimeMillis()
                    for ((key, value) in shiftedParsed) {
                        // Both bounds are inclusive, and the first matching program in list order
                        // is taken.
                        val activeProg = value.firstOrNull { it.startMillis <= now && it.endMillis >= now }
                        if (activeProg != null) {
                            val decoded = decodeIfBase64(activeProg.title)
                            key.toIntOrNull()?.let { currentTitles[it] = decoded }
                        }
                    }
                    Log.d("EpgManager", "XMLTV parsed successfully with ${shiftedParsed.size} channels.")
                }
                shiftedParsed
            } catch (e: Exception) {
                Log.e("EpgManager", "Failed to fetch/parse XMLTV: ${e.message}")
                // Returns the live shared map itself rather than a copy.
                programsByChannel
            } catch (e: OutOfMemoryError) {
                Log.e("EpgManager", "XMLTV parse out of memory")
                programsByChannel
            }
        }
    }

    /**
     * XMLTV URL'sini doğrular ve indirir.
     * @return Yüklenen XMLTV kanal sayısını döndürür (en az 1 kanal beklenir).
     * @throws Exception geçersiz URL veya boş/parse edilemeyen içerik için.
     */
    suspend fun refreshAndValidateEpg(context: Context, serverUrl: String, user: String, pass: String): Int {
        // Skips the twelve-hour cache check, so every call downloads again.
        return withContext(Dispatchers.IO) {
            val customUrl = PrefsHelper.getCustomEpgUrl(context)
            val parsed: Map<String, List<EpgProgram>>

            if (customUrl.isNotBlank()) {
                val request = Request.Builder().url(customUrl).build()
                val response = UniversalPlaylistEngine.getOkHttpClient().newCall(request).execute()
                parsed = response.use { resp ->
                    if (!resp.isSuccessful) throw IOException(AppStrings.getLocalizedStringWithArgs(context, R.string.epg_load_failed_format, resp.code))
                    val body = resp.body ?: throw IOException(AppStrings.getLocalizedString(context, R.string.epg_empty))
                    openMaybeGzip(body.byteStream()).use { XmltvParser.parseStream(it) }
                }
            } else {
                val api = RetrofitClient.getApi(serverUrl, user)
                val body = api.getXmltv(user, pass)
                parsed = openMaybeGzip(body.byteStream()).use { XmltvParser.parseStream(it) }
            }

            // A feed whose channels all have empty program lists counts as having no channels.
            if (parsed.isEmpty() || parsed.values.all { it.isEmpty() }) {
                throw IOException(AppStrings.getLocalizedString(context, R.string.epg_no_channels))
            }

            // EPG zaman kaydırma (saat farkı için)
            val shiftHours = PrefsHelper.getEpgTimeShiftHours(context)
            val shiftedParsed = if (shiftHours != 0) {
                val shiftMs = shiftHours.toLong() * 3600000L
                val map = mutableMapOf<String, MutableList<EpgProgram>>()
                for ((channelId, programs) in parsed) {
                    map[channelId] = programs.map { prog ->
                        EpgProgram.copyWithTimes(
                            prog,
                            prog.startMillis + shiftMs,
                            prog.endMillis + shiftMs
                        )
                    }.toMutableList()
                }
                map
            } else {
                parsed
            }

            programsByChannel.putAll(shiftedParsed)
            // Stamping the fetch time here makes loadXmltv calls for this URL within twelve hours
            // hit the cache.
            lastFetchTimes[serverUrl] = System.currentTimeMillis()

            val now = System.currentTimeMillis()
            for ((key, value) in shiftedParsed) {
                val activeProg = value.firstOrNull { it.startMillis <= now && it.endMillis >= now }
                if (activeProg != null) {
                    val decoded = decodeIfBase64(activeProg.title)
                    key.toIntOrNull()?.let { currentTitles[it] = decoded }
                }
            }
            // Counts channel keys, including any with empty program lists.
            shiftedParsed.size
        }
    }
}
