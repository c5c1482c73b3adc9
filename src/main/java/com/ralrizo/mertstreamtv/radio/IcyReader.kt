/*
 * Reads the track name now playing on a radio stream by asking the server to mix ICY metadata into
 * the audio and parsing the first metadata block that is not empty. One shared OkHttp client with
 * fallback DNS and connect, read and whole-call timeouts serves every call. Any failure other than
 * cancellation gives null.
 */
package com.ralrizo.mertstreamtv.radio

import com.ralrizo.mertstreamtv.utils.FallbackDns
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Oynatılan akıştaki şu-an çalan parçayı ICY meta verisi üzerinden okur.
 *
 * Akış: İstek Icy-MetaData:1 başlığıyla atılır, yanıttaki icy-metaint kadar bayt
 * atlanır, ardından gelen uzunluk baytı ×16 boyutundaki meta veri bloğundan
 * StreamTitle ayıklanır. En fazla 4 blok denenir; boş bloklar atlanır, ilk dolu
 * blokta durulur.
 *
 * Başarısızlık sessizdir (null döner).
 */
object IcyReader {

    private val httpClient = OkHttpClient.Builder()
        .dns(FallbackDns.instance)
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .callTimeout(14, TimeUnit.SECONDS)
        .build()

    private val titlePattern = Regex("StreamTitle='(.*?)';", RegexOption.DOT_MATCHES_ALL)

    suspend fun readTitle(url: String): String? = try {
        val request = Request.Builder()
            .url(url)
            .header("Icy-MetaData", "1")
            .header("User-Agent", "ExamplePlayer/2.8")
            .build()

        httpClient.newCall(request).execute().use { response ->
            val metaInt = response.header("icy-metaint")?.toIntOrNull()
            // Rejects an interval that is missing, not numeric, zero or above 65536, because
            // without a valid interval the metadata blocks cannot be found.
            if (metaInt == null || metaInt <= 0 || metaInt > 65536) return@use null

            val source = response.body?.source() ?: return@use null

            repeat(4) {
                source.skip(metaInt.toLong())
                // The length byte is read unsigned and counts 16-byte units, so 0x02 means a
                // 32-byte block and 0 means no metadata this round.
                val blockLen = (source.readByte().toInt() and 0xFF) * 16
                if (blockLen > 0) {
                    val raw = source.readByteArray(blockLen.toLong())
                    // Önce UTF-8, bozuksa ISO-8859-1
                    val text = String(raw, Charsets.UTF_8).let {
                        // The replacement character marks bytes that were not valid UTF-8, so such
                        // blocks are decoded again as Latin-1.
                        if (it.contains('\uFFFD')) String(raw, Charsets.ISO_8859_1) else it
                    }
                    return@use titlePattern.find(text)?.groupValues?.get(1)?.trim()
                        ?.takeIf { it.isNotEmpty() }
                }
            }
            null
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being turned into a null
        // result.
        throw e
    } catch (e: Exception) {
        null
    }
}
