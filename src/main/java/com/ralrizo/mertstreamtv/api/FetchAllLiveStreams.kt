/*
 * Downloads the full live channel list with a get_all_channels request and parses the body as a
 * stream, handing a lenient JsonReader to api.readLiveStreams, which fills the result list. Any
 * text before the first '{' is skipped so that a prefixed body still parses. On any exception the
 * api caches are cleared and an empty list is returned. persistIdMappings runs in finally on every
 * path.
 */
package com.ralrizo.mertstreamtv.api

import android.util.Log
import com.google.gson.stream.JsonReader
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PushbackReader
import java.util.ArrayList

// ----------------------------------------------------
// CANLI YAYIN (Live TV)
// ----------------------------------------------------
suspend fun fetchAllLiveStreams(api: LocalStalkerXtreamApi, macAddress: String): List<LiveStream> = withContext(Dispatchers.IO) {
    val selectedUrl = api.buildUrl("get_all_channels", "itv", token = macAddress)

    try {
        try {
            val response = api.httpClient.newCall(api.buildRequest(selectedUrl, macAddress)).execute()

            // Streaming parse: tüm JSON'u belleğe almadan objeleri bir bir işle
            response.use { resp ->
                val body = resp.body ?: return@use emptyList<LiveStream>()
                val result = ArrayList<LiveStream>()
                val pushback = PushbackReader(body.charStream())
                // İlk '{' karakterine kadar olan önekleri atla
                var ch = pushback.read()
                // Characters are read one at a time; if no '{' appears, the body yields an empty
                // list, otherwise the brace is pushed back so JsonReader starts at the object.
                while (ch != -1 && ch.toChar() != '{') ch = pushback.read()
                if (ch == -1) return@use emptyList<LiveStream>()
                pushback.unread(ch)

                JsonReader(pushback).use { reader ->
                    reader.isLenient = true
                    LocalStalkerXtreamApi.readLiveStreams(reader, result)
                }
                Log.d("StalkerDebug", "fetchAllLiveStreams (streaming): toplam obje=${result.size}")
                result
            }
        } catch (e: Exception) {
            e.printStackTrace()
            api.clearCaches()
            emptyList()
        }
    } finally {
        LocalStalkerXtreamApi.persistIdMappings()
    }
}
