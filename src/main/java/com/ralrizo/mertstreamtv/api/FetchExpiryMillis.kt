/*
 * Returns the account expiry as epoch milliseconds, taken from the first date field that
 * parseDateToMillis accepts, or null. It first tries get_profile with type stb, then get_main_info
 * with type account_info, using a token from getToken. Within the js object, fields are checked in
 * the order of expireKeys. A network, read or parse failure moves on to the next endpoint.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi.Companion.parseDateToMillis
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi.Companion.stripCommentMarkers
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the account expiry time from the portal's profile or main info.
 */
internal suspend fun LocalStalkerXtreamApi.fetchExpiryMillis(): Long? = withContext(Dispatchers.IO) {
    // Without a token, no request is made.
    val token = getToken() ?: return@withContext null
    
    val expireKeys = listOf(
        "expire_billing_date", "end_date", "tariff_expired_date",
        "tariff_end_date", "expiry_date", "expire_date", "phone"
    )
    
    // 1. Try get_profile
    // 2. Try get_main_info
    val tries = listOf(
        "stb" to "get_profile",
        "account_info" to "get_main_info"
    )
    
    for ((type, action) in tries) {
        val url = buildUrl(action, type = type, token = token)
        val response = try {
            httpClient.newCall(buildRequest(url, token)).execute() 
        } catch (e: Exception) { 
            continue 
        }
        
        val body = try { 
            response.use { it.body?.string() ?: "" } 
        } catch (e: Exception) { 
            continue 
        }
        
        try {
            val clean = stripCommentMarkers(body)
            val js = JsonParser().parse(clean).asJsonObject.get("js")
            if (js != null && js.isJsonObject) {
                for (key in expireKeys) {
                    // A missing or JSON-null field becomes "" and is still passed to
                    // parseDateToMillis. A non-primitive value throws, which skips the remaining
                    // keys for this endpoint.
                    val v = js.asJsonObject.get(key)?.takeIf { !it.isJsonNull }?.asString?.trim() ?: ""
                    val millis = parseDateToMillis(v)
                    if (millis != null) {
                        return@withContext millis
                    }
                }
            }
        } catch (_: Exception) { 
            // continue to next try
        }
    }
    
    // This is reached only when neither endpoint gave a date that parses.
    null
}
