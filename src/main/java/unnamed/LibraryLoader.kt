/*
 * Turns a login into the list of a server's movie and TV libraries. Mode 0 takes a
 * MediaServer.Session and reads that user's views; any other mode takes a Plex token and reads the
 * library sections. Both build MediaServer.Library entries whose third argument is true for movies
 * and false for shows, and they drop every other kind of library.
 */
package unnamed

import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.api.PlexServer

import org.json.JSONArray

class LibraryLoader(private val app: MertStreamApp, private val baseUrl: String, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> return run {
                val session = p1 as MediaServer.Session
                // A missing Items array gives an empty list rather than an error.
                MediaServer.fetchJson(app, baseUrl, session, "Users/" + session.userId + "/Views").optJSONArray("Items") ?: JSONArray()
            }.let { arr ->
                (0 until arr.length()).mapNotNull { i ->
                    val o = arr.getJSONObject(i)
                    // Lowercasing lets "Movies" or "TVSHOWS" match as well.
                    when (o.optString("CollectionType").lowercase()) {
                        "movies" -> MediaServer.Library(o.optString("Id"), o.optString("Name"), true)
                        "tvshows" -> MediaServer.Library(o.optString("Id"), o.optString("Name"), false)
                        else -> null
                    }
                }
            }
            else -> return run {
                val token = p1 as String
                // A reply without MediaContainer or Directory also yields an empty list.
                val arr = PlexServer.fetchJson(app, baseUrl, token, "library/sections")
                    .optJSONObject("MediaContainer")?.optJSONArray("Directory") ?: JSONArray()
                (0 until arr.length()).mapNotNull { i ->
                    val o = arr.getJSONObject(i)
                    // Plex types are compared as they come, with no change of case.
                    when (o.optString("type")) {
                        "movie" -> MediaServer.Library(o.optString("key"), o.optString("title"), true)
                        "show" -> MediaServer.Library(o.optString("key"), o.optString("title"), false)
                        else -> null
                    }
                }
            }
        }
    }
}
