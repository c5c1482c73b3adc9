/*
 * Builds account status entries from UserInfo and derives candidate Xtream-API server and
 * credential triples from an M3U URL. entryFromUserInfo turns an epoch-second expiry into
 * milliseconds and whole days left. extractXtreamCandidates parses the URL with Android's Uri,
 * applies a query-parameter rule and then a path-marker rule, and collects the matches in that
 * order.
 */
package com.ralrizo.mertstreamtv.home

import android.net.Uri
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.UserInfo
import java.util.Locale

/**
 * Derives Xtream-API info sources from a stored M3U URL, either from a `.php` segment with
 * username/password query parameters or from a path of the form …/<base>/<marker>/<user>/<pass>/….
 * Returns at most two distinct (scheme://host[basePath], username, password) triples.
 */
internal object AccountInfoSources {

    /**
     * Each path segment is lowercased and checked against this set, and only the first matching
     * segment is used.
     */
    private val markers = setOf("playlist", "live", "movie", "series", "timeshift", "streaming", "get", "m3u", "hls")

    fun entryFromUserInfo(key: String, name: String, info: UserInfo, isActiveAccount: Boolean): AccountStatusEntry {
        // exp_date is given in epoch seconds; non-positive values mean "no expiry date"
        val expMillis = info.expDate?.toLongOrNull()?.takeIf { it > 0L }?.let { it * 1000L }
        // Integer division truncates toward zero, so an expiry 1.5 days ahead gives 1 and one half
        // a day past gives 0; the value is null when there is no expiry.
        val daysLeft = expMillis?.let { ((it - System.currentTimeMillis()) / 86400000L).toInt() }
        // A missing status counts as "Active" before the health check.
        val healthy = PrefsHelper.isActiveStatus(info.status ?: "Active")
        return AccountStatusEntry(key, name, expMillis, daysLeft, info.activeCons, info.maxConnections, healthy, isActiveAccount)
    }

    fun extractXtreamCandidates(m3uUrl: String): List<Triple<String, String, String>> {
        val out = mutableListOf<Triple<String, String, String>>()
        // An unparsable URL or a missing scheme or authority yields an empty list; the authority
        // keeps any port.
        val uri = runCatching { Uri.parse(m3uUrl.trim()) }.getOrNull() ?: return out.distinct().take(2)
        val scheme = uri.scheme ?: return out.distinct().take(2)
        val host = uri.authority ?: return out.distinct().take(2)
        val segs = uri.pathSegments ?: emptyList()
        val qu = uri.getQueryParameter("username")
        val qp = uri.getQueryParameter("password")
        try {
            // 1) Explicit: .php segment in the path (player_api.php / get.php / panel_api.php ...)
            val phpIdx = segs.indexOfFirst { it.endsWith(".php", true) }
            if (!qu.isNullOrBlank() && !qp.isNullOrBlank() && phpIdx >= 0) {
                val base = segs.take(phpIdx).joinToString("/")
                out += Triple(scheme + "://" + host + (if (base.isNotEmpty()) "/$base" else ""), qu, qp)
            }
            // 2) Embedded base path: …/<base>/<marker>/<user>/<pass>/…  →  base = segs before marker.
            val mIdx = segs.indexOfFirst { it.lowercase(Locale.ROOT) in markers }
            if (mIdx >= 0 && mIdx + 2 < segs.size && segs.size >= mIdx + 3) {
                val base = segs.take(mIdx).joinToString("/")
                out += Triple(scheme + "://" + host + (if (base.isNotEmpty()) "/$base" else ""), segs[mIdx + 1], segs[mIdx + 2])
            }
        } catch (_: Exception) {}
        // distinct drops the duplicate when both rules produce the same triple, and a .php match
        // always comes first.
        return out.distinct().take(2)
    }
}
