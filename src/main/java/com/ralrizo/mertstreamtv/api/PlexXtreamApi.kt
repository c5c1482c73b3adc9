/*
 * Presents a Plex server through the XtreamApi interface used for Xtream-style providers. The
 * constructor fixes the base URL and credentials from the Account. Every network call runs on the
 * IO dispatcher and hands the stored credentials to PlexServer helpers, ignoring the username and
 * password arguments. Live TV and EPG calls return empty data. Library listings feed the category
 * and stream lists, and PlexContentLoader, run through withAuthToken, supplies item details.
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
import unnamed.PlexContentLoader

class PlexXtreamApi(private val app: MertStreamApp, account: Account) : XtreamApi {
    private val baseUrl: String
    private val username: String
    private val password: String
    private val gson = Gson()

    init {
        // A null account URL is replaced by an empty string before normalization, so baseUrl is
        // never null.
        baseUrl = PlexServer.normalizeServerUrl(account.url ?: "")
        username = account.user
        password = account.pass
    }

    /**
     * Whatever authenticate returns is discarded, so any call that does not throw yields this
     * constant LoginResponse.
     */
    override suspend fun login(username: String, password: String): LoginResponse = withContext(Dispatchers.IO) {
        PlexServer.authenticate(app, baseUrl, this@PlexXtreamApi.username, this@PlexXtreamApi.password)
        LoginResponse(UserInfo(1, "Aktif", "Süresiz", "1", "99"))
    }

    /**
     * Live categories, live streams and short EPG answer without any network request, so live
     * sections stay empty for this account type.
     */
    override suspend fun getLiveCategories(username: String, password: String): List<Category> = emptyList()
    override suspend fun getLiveStreams(username: String, password: String, categoryId: String?, limit: Int?, offset: Int?): List<LiveStream> = emptyList()
    override suspend fun getShortEpg(username: String, password: String, streamId: Int, limit: Int): EpgResponse = EpgResponse()
    /**
     * An XMLTV document with an empty tv root, sent with no media type, stands in for a programme
     * guide.
     */
    override suspend fun getXmltv(username: String, password: String): ResponseBody =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv></tv>".toByteArray(Charsets.UTF_8).toResponseBody(null)

    /**
     * limit and offset are ignored. categoryId is forwarded, and the last argument is false here
     * and true in getSeriesStreams.
     */
    override suspend fun getVodStreams(username: String, password: String, categoryId: String?, limit: Int?, offset: Int?): List<LiveStream> = withContext(Dispatchers.IO) {
        PlexServer.listSectionKeys(app, baseUrl, this@PlexXtreamApi.username, this@PlexXtreamApi.password, categoryId, false)
    }

    override suspend fun getSeriesStreams(username: String, password: String, categoryId: String?, limit: Int?, offset: Int?): List<LiveStream> = withContext(Dispatchers.IO) {
        PlexServer.listSectionKeys(app, baseUrl, this@PlexXtreamApi.username, this@PlexXtreamApi.password, categoryId, true)
    }

    /**
     * Categories are built from the libraries PlexServer lists, using each library's itemId and
     * title.
     */
    override suspend fun getVodCategories(username: String, password: String): List<Category> = withContext(Dispatchers.IO) {
        val libs = PlexServer.listLibraries(app, baseUrl, this@PlexXtreamApi.username, this@PlexXtreamApi.password)
        libs.filter { !it.series }.map { Category(it.itemId, it.title) }
    }

    override suspend fun getSeriesCategories(username: String, password: String): List<Category> = withContext(Dispatchers.IO) {
        val libs = PlexServer.listLibraries(app, baseUrl, this@PlexXtreamApi.username, this@PlexXtreamApi.password)
        libs.filter { it.series }.map { Category(it.itemId, it.title) }
    }

    /**
     * The result is cast, so withAuthToken must return a ContentDetailResponse for this loader or
     * a ClassCastException is thrown.
     */
    override suspend fun getVodInfo(username: String, password: String, vodId: Int): ContentDetailResponse = withContext(Dispatchers.IO) {
        PlexServer.withAuthToken(app, baseUrl, this@PlexXtreamApi.username, this@PlexXtreamApi.password,
            PlexContentLoader(app, baseUrl, vodId, 1)) as ContentDetailResponse
    }

    override suspend fun getSeriesInfo(username: String, password: String, seriesId: Int): ContentDetailResponse = withContext(Dispatchers.IO) {
        PlexServer.withAuthToken(app, baseUrl, this@PlexXtreamApi.username, this@PlexXtreamApi.password,
            PlexContentLoader(app, baseUrl, seriesId, 0)) as ContentDetailResponse
    }

    /**
     * Serializes the whole unfiltered list to JSON with a null media type. getSeriesStreams
     * already switches to the IO dispatcher.
     */
    override suspend fun getSeriesStreamsStream(username: String, password: String): ResponseBody =
        gson.toJson(getSeriesStreams(username, password, null, null, null)).toResponseBody(null)

    override suspend fun getVodStreamsStream(username: String, password: String): ResponseBody =
        gson.toJson(getVodStreams(username, password, null, null, null)).toResponseBody(null)
}
