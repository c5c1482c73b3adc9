/*
 * Gets the playable URL for a live channel, movie or series episode by sending a create_link
 * request to a Stalker-style portal and reading the command it returns in the js field. The
 * command sent is chosen in order: the in-memory streamCommandCache, then the stalker_id_map
 * shared preferences, then an ffmpeg localhost command built from the id. That choice is written
 * back to preferences before the request goes out. An optional :epN suffix on the resolved id
 * becomes the series parameter. Every failure path gives the caller an empty string instead of
 * throwing.
 */
package com.ralrizo.mertstreamtv.api

import android.content.Context
import android.util.Log
import com.google.gson.JsonParser
import com.ralrizo.mertstreamtv.MertStreamApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

// ============================================================
// STALKER CREATE LINK (Create Link İşlemi)
// ------------------------------------------------------------
// Bu dosya, bir yayın için oynatıcı linkini oluşturur.
//
// Amaç:
// - Bir canlı yayın, film veya dizi bölümü seçildiğinde
//   gerçek oynatma bağlantısını sunucudan ister
// ============================================================

// Suspend fonksiyon: Arka planda çalışır, UI thread'i bloklamaz
// baseUrl ve mac ile yeni bir LocalStalkerXtreamApi oluşturup onun üzerinde çalışır
suspend fun createLink(baseUrl: String, mac: String, cmd: String, contentType: String): String = withContext(Dispatchers.IO) {
    Log.d("StalkerLink", "createLink called: baseUrl=$baseUrl, mac=$mac, cmd=$cmd, contentType=$contentType")
    // A new api object is built on every call from the app instance, the given baseUrl and the
    // MAC; the caches it reads are reached through the class name, not through this object.
    val api = LocalStalkerXtreamApi(MertStreamApp.getInstance(), baseUrl, mac)
    // With no token, no request is made, and the caller gets the same empty string that the final
    // fallback returns.
    val token = api.getToken() ?: run {
        Log.e("StalkerLink", "createLink: token is null!")
        return@withContext ""
    }

    // Eğer cmd sadece numeric ise sunucu için friendly id'ye çevir
    val friendlyId = cmd.toIntOrNull()?.let { intId -> LocalStalkerXtreamApi.idToString(intId) } ?: cmd
    
    // Cache key: sayısal ID varsa onu kullan
    val cacheKey = cmd.toIntOrNull()?.toString() ?: friendlyId
    // For a numeric cmd such as "0042", toIntOrNull gives 42, so cacheKey is "42" and friendlyId
    // comes from idToString(42); a non-numeric cmd is used unchanged for both.
    Log.d("StalkerLink", "createLink: resolvedId=$friendlyId, cacheKey=$cacheKey")

    // 2) Önbellekte kayıtlı cmd varsa onu kullan, yoksa cmd'den oluştur
    val cachedCmd = LocalStalkerXtreamApi.streamCommandCache[cacheKey]
        ?: MertStreamApp.getInstance().getSharedPreferences("stalker_id_map", Context.MODE_PRIVATE).getString("cmd_$cacheKey", null)
    
    Log.d("StalkerLink", "createLink: cachedCmd from cache=$cachedCmd")
    
    val finalCmd = cachedCmd ?: run {
        // Cache'de yoksa, cmd "ffmpeg" ile başlamıyorsa ve URL değilse, ekle
        if (!cmd.startsWith("ffmpeg") && !cmd.contains("://")) {
            "ffmpeg http://localhost/ch/$friendlyId"
        } else {
            cmd
        }
    }
    
    Log.d("StalkerLink", "createLink: finalCmd to use=$finalCmd")
    
    // Cache'le (bir daha kaybolmayı önlemek için)
    try {
        // Even a cache hit is written back, so the stored preference always mirrors the command
        // about to be sent; apply() runs asynchronously, and any exception is only printed, so the
        // request still goes ahead.
        MertStreamApp.getInstance().getSharedPreferences("stalker_id_map", Context.MODE_PRIVATE)
            .edit()
            .putString("cmd_$cacheKey", finalCmd)
            .apply()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // 3) Bölüm eki kontrolü: "12345:ep4" gibi gelebilir
    val epMatch = Regex("^(.+):ep(\\d+)$").find(friendlyId)
    // For friendlyId "12345:ep4" the regex gives baseId "12345" and seriesNumber "4"; with no
    // suffix, baseId is the whole id and seriesNumber stays null.
    val baseId = epMatch?.groups?.get(1)?.value ?: friendlyId
    val seriesNumber = epMatch?.groups?.get(2)?.value

    val extraParams = mutableMapOf("cmd" to finalCmd, "forced_storage" to "0")
    // movie_id, and series_id for series, are added only for non-live content, judged both by
    // contentType and by whether the id itself contains itv.
    if (contentType != "itv" && !friendlyId.contains("itv")) {
        extraParams["movie_id"] = baseId
        if (contentType == "series") extraParams["series_id"] = baseId
    }
    if (seriesNumber != null) extraParams["series"] = seriesNumber

    // Only itv maps to itv; every other contentType, series included, asks for a vod link.
    val creationType = when {
        contentType == "itv" -> "itv"
        contentType == "series" -> "vod"
        else -> "vod"
    }

    val urlStr = api.buildUrl("create_link", creationType, extraParams, token)

    Log.d("StalkerLink", "createLink: final request url=$urlStr")
    try {
        val req = api.buildRequest(urlStr, token)
        api.httpClient.newCall(req).execute().use { resp ->
            val raw = resp.body?.string() ?: ""
            Log.d("StalkerLink", "createLink: HTTP code=${resp.code}, body=$raw")

            // Yetkisizlik kontrolü
            if (raw.contains("Authorization failed", ignoreCase = true) ||
                raw.contains("expired", ignoreCase = true) ||
                raw.contains("Invalid token", ignoreCase = true)
            ) {
                // The markers are matched as case-insensitive substrings anywhere in the body; the
                // thrown IOException is caught by the outer catch, which clears the caches again
                // and falls through to the empty string.
                LocalStalkerXtreamApi.clearMacCaches(mac)
                Log.w("StalkerLink", "createLink: unauthorized response, invalidating token")
                throw IOException("Stalker token expired or unauthorized")
            }

            val parsePayload = LocalStalkerXtreamApi.stripCommentMarkers(raw)
            // The payload must be a JSON object at the top level, or parsing throws into the catch
            // below; js may be an object with a cmd field or a bare string, and either one passes
            // through stripPlayerPrefix before being returned.
            val jsEl = JsonParser().parse(parsePayload).asJsonObject.get("js")
            if (jsEl != null) {
                if (jsEl.isJsonObject) {
                    val cmdEl = jsEl.asJsonObject.get("cmd")
                    if (cmdEl != null && !cmdEl.isJsonNull) {
                        val candidateUrl = LocalStalkerXtreamApi.stripPlayerPrefix(cmdEl.asString)
                        Log.d("StalkerLink", "createLink: resolved from JSON object command -> $candidateUrl")
                        return@withContext candidateUrl
                    }
                } else if (jsEl.isJsonPrimitive) {
                    val candidateUrl = LocalStalkerXtreamApi.stripPlayerPrefix(jsEl.asString)
                    Log.d("StalkerLink", "createLink: resolved from JSON primitive -> $candidateUrl")
                    return@withContext candidateUrl
                }
            }
            Log.w("StalkerLink", "createLink: js element was null or not matched: jsObj=$jsEl")
        }
    } catch (e: Exception) {
        // Any failure here, whether network, parse or authorization, clears the caches tied to
        // this MAC before the empty fallback.
        Log.e("StalkerLink", "createLink failed with exception", e)
        LocalStalkerXtreamApi.clearMacCaches(mac)
    }

    // sessiz fallback
    Log.w("StalkerLink", "createLink: fallback empty string returned")
    ""
}
