/*
 * Builds the X-Plex headers for OkHttp requests. A per-install client identifier is kept in shared
 * preferences and created as a random UUID on first use, so later requests send the same value.
 * The token header is added only when a token is given.
 */
package com.ralrizo.mertstreamtv.api

import android.content.Context
import okhttp3.Request
import unnamed.ValueProvider
import java.util.UUID

object PlexLink {
    class Pin(val id: Long, val code: String)
    class ServerInfo(val name: String, val address: String?)

    val lazyDefaultA = lazy(ValueProvider(12))
    val lazyDefaultB = lazy(ValueProvider(13))

    fun addPlexHeaders(builder: Request.Builder, context: Context, token: String?) {
        builder.header("Accept", "application/json")
        val prefs = context.getSharedPreferences("nova_stream_prefs", Context.MODE_PRIVATE)
        var clientId = prefs.getString("plex_client_id", null)
        if (clientId == null) {
            clientId = UUID.randomUUID().toString()
            // apply saves to disk in the background, but the in-memory preferences hold the new id
            // at once, so the next call reuses it.
            prefs.edit().putString("plex_client_id", clientId).apply()
        }
        builder.header("X-Plex-Client-Identifier", clientId)
        builder.header("X-Plex-Product", "NovaStream")
        builder.header("X-Plex-Version", "1.0")
        builder.header("X-Plex-Platform", "Android")
        builder.header("X-Plex-Device-Name", "NovaStream")
        /**
         * A null token leaves the request without X-Plex-Token.
         */
        if (token != null) {
            builder.header("X-Plex-Token", token)
        }
    }
}
