/*
 * Adapts a media server's libraries to the Xtream API, handing all network work to the shared
 * MediaServer layer. Every method uses the credentials captured from the Account at construction
 * and ignores the user and pass arguments it receives. Catalog calls run on the IO dispatcher, and
 * the full lists can be re-serialized as JSON bodies. Detail calls first map an Xtream integer id
 * back to a server item id, then run a session-scoped lambda. Live TV and EPG calls return empty
 * results, and the XMLTV guide is a fixed empty document.
 */
package com.ralrizo.mertstreamtv.api

import com.google.gson.Gson
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.EpgResponse
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.LoginResponse
import com.ralrizo.mertstreamtv.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.EpisodeInfo
import org.json.JSONArray

/**
 * [XtreamApi]'nin medya sunucusu kütüphanelerini Xtream biçiminde sunan
 * uygulaması. [MediaServer]'daki ortak katmanı kullanır.
 */
class MediaServerXtreamApi(
    private val app: MertStreamApp,
    account: Account,
) : XtreamApi {

    /**
     * The account URL is normalized once here, and a null URL becomes the empty string before
     * normalization.
     */
    private val baseUrl = MediaServer.normalizeUrl(account.url.orEmpty())
    private val username = account.user
    private val password = account.pass
    private val gson = Gson()

    /**
     * Authentication runs only for its effect; nothing from its result is used, and the returned
     * UserInfo is always the same constant values.
     */
    override suspend fun login(user: String, pass: String): LoginResponse = io {
        MediaServer.authenticate(app, baseUrl, username, password)
        LoginResponse(
            UserInfo(1, "Aktif", "Süresiz", "1", "99")
        )
    }

    override suspend fun getXmltv(user: String, pass: String): ResponseBody {
        // Medya sunucularında kanal tablosu yok — boş XMLTV
        val empty = """<?xml version="1.0" encoding="UTF-8"?><tv></tv>"""
        // Encoded as UTF-8 to match the encoding declared in the XML prolog; no media type is set
        // on the body.
        return empty.toByteArray(Charsets.UTF_8).toResponseBody()
    }

    // ------------------------------------------------------------------
    // LIVE — kapsam dışı
    // ------------------------------------------------------------------

    override suspend fun getLiveCategories(user: String, pass: String): List<Category> = emptyList()
    /**
     * Live and EPG calls never reach the server, so callers always get empty lists and a default
     * EpgResponse.
     */
    override suspend fun getLiveStreams(
        user: String, pass: String, categoryId: String?, limit: Int?, offset: Int?,
    ): List<LiveStream> = emptyList()

    override suspend fun getShortEpg(
        user: String, pass: String, streamId: Int, limit: Int,
    ): EpgResponse = EpgResponse()

    // ------------------------------------------------------------------
    // VOD (filmler kütüphanesi)
    // ------------------------------------------------------------------

    override suspend fun getVodCategories(user: String, pass: String): List<Category> =
        io {
            MediaServer.fetchLibraries(app, baseUrl, username, password).filterNot { it.series }
                .map { Category(it.itemId, it.title) }
        }

    override suspend fun getVodStreams(
        user: String, pass: String, categoryId: String?, limit: Int?, offset: Int?,
    ): List<LiveStream> = io {
        // categoryId selects the library and is passed to loadItems unchanged, even when null. The
        // false flag is the only argument that differs from getSeriesStreams, which passes true.
        MediaServer.loadItems(app, baseUrl, username, password, categoryId, false)
    }

    /**
     * Fetches every VOD item without a category filter and serializes the whole list with Gson
     * into one body, so the full catalog is held in memory at once.
     */
    override suspend fun getVodStreamsStream(user: String, pass: String): ResponseBody =
        getVodStreams(user, pass, null, null, null).let { gson.toJson(it).toResponseBody() }

    override suspend fun getVodInfo(user: String, pass: String, vodId: Int): ContentDetailResponse =
        io {
            // itemIdFor maps the integer vodId back to the server item id. When no mapping exists,
            // an empty ContentDetailResponse is returned without opening a session.
            val itemId = MediaServer.itemIdFor(app, vodId) ?: return@io ContentDetailResponse()
            MediaServer.withSession(app, baseUrl, username, password) { session ->
                val detail = MediaServer.fetchJson(
                    app, baseUrl, session,
                    "Users/${session.userId}/Items/$itemId?Fields=Overview,Genres,People,DateCreated,CommunityRating,Container"
                )
                MediaServer.syncUserData(app, vodId.toString(), detail)
                ContentDetailResponse(
                    info = MediaServer.toContentInfo(baseUrl, detail),
                    movieData = MediaServer.toLiveStream(app, baseUrl, detail, "", false)
                )
            }
        }

    // ------------------------------------------------------------------
    // SERIES (dizi kütüphaneleri)
    // ------------------------------------------------------------------

    override suspend fun getSeriesCategories(user: String, pass: String): List<Category> =
        io {
            MediaServer.fetchLibraries(app, baseUrl, username, password).filter { it.series }
                .map { Category(it.itemId, it.title) }
        }

    override suspend fun getSeriesStreams(
        user: String, pass: String, categoryId: String?, limit: Int?, offset: Int?,
    ): List<LiveStream> = io {
        MediaServer.loadItems(app, baseUrl, username, password, categoryId, true)
    }

    /**
     * Built the same way as getVodStreamsStream, but from the series listing.
     */
    override suspend fun getSeriesStreamsStream(user: String, pass: String): ResponseBody =
        getSeriesStreams(user, pass, null, null, null).let { gson.toJson(it).toResponseBody() }

    override suspend fun getSeriesInfo(user: String, pass: String, seriesId: Int): ContentDetailResponse =
        io {
            // Same lookup as getVodInfo; the episodes come grouped by season number, in order.
            val itemId = MediaServer.itemIdFor(app, seriesId) ?: return@io ContentDetailResponse()
            MediaServer.withSession(app, baseUrl, username, password) { session ->
                val uid = session.userId
                val item = MediaServer.fetchJson(
                    app, baseUrl, session,
                    "Users/$uid/Items/$itemId?Fields=Overview,Genres,People,DateCreated,CommunityRating"
                )
                val episodes = MediaServer.fetchJson(
                    app, baseUrl, session,
                    "Shows/$itemId/Episodes?UserId=$uid&Fields=Overview,Container&enableUserData=true"
                ).optJSONArray("Items") ?: JSONArray()
                val bySeason = sortedMapOf<Int, MutableList<Episode>>()
                for (j in 0 until episodes.length()) {
                    val src = episodes.getJSONObject(j)
                    val id = src.optString("Id")
                    // An episode without a parent index number is placed in season 1.
                    val season = if (src.has("ParentIndexNumber") && !src.isNull("ParentIndexNumber")) src.optInt("ParentIndexNumber") else 1
                    MediaServer.syncUserData(app, id, src)
                    val info = EpisodeInfo(
                        MediaServer.imageUrl(baseUrl, id, src),
                        src.optString("Overview").ifBlank { null },
                        src.optString("PremiereDate").take(10).ifBlank { null },
                        MediaServer.communityRating(src),
                        MediaServer.formatRunTime(src.optLong("RunTimeTicks")),
                    )
                    bySeason.getOrPut(season) { mutableListOf() }.add(
                        Episode(
                            id,
                            if (src.has("IndexNumber") && !src.isNull("IndexNumber")) src.optInt("IndexNumber").toString() else null,
                            src.optString("Name"),
                            src.optString("Container").substringBefore(',').trim().ifBlank { "mkv" },
                            info,
                            season
                        )
                    )
                }
                ContentDetailResponse(MediaServer.toContentInfo(baseUrl, item), bySeason.mapKeys { it.key.toString() })
            }
        }

    // ------------------------------------------------------------------

    private suspend fun <T> io(block: suspend () -> T): T =
        withContext(Dispatchers.IO) { block() }
}
