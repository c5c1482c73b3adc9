/*
 * Category and stream lists of one account by content type (live, vod, series), a page at a time,
 * for the grid, dashboard and recently-added screens.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem

const val PAGE_SIZE = 100

val BgPrimary = Color(0xFF0B0B10)
val BgSurface = Color(0xFF16161E)
val FactoryAccentBorder: Color get() = AccentColor

suspend fun fetchPage(url: String, user: String, type: String, pass: String, categoryId: String?, limit: Int?, offset: Int?): List<LiveStream> {
    val api = RetrofitClient.createApi(url, user)
    return when (type) {
        "live" -> api.getLiveStreams(user, pass, categoryId, limit, offset)
        "series" -> api.getSeriesStreams(user, pass, categoryId, limit, offset)
        else -> api.getVodStreams(user, pass, categoryId, limit, offset)
    }
}

suspend fun fetchCategories(url: String, user: String, pass: String, type: String): List<Category> {
    val api = RetrofitClient.createApi(url, user)
    return when (type) {
        "live" -> api.getLiveCategories(user, pass)
        "series" -> api.getSeriesCategories(user, pass)
        else -> api.getVodCategories(user, pass)
    }
}

fun PrefsHelper.prepareLiveStreams(context: Context, categoryId: String, streams: List<LiveStream>, profile: String?): List<LiveStream> =
    sortAndFilterChannels(context, categoryId, streams, profile)

fun PrefsHelper.getFavoriteIds(context: Context): Set<Int> =
    getFavorites(context).mapNotNull { it.id.toIntOrNull() }.toSet()

/** The favourite entry a stream of the given type is stored under. */
fun LiveStream.toRecentItem(type: String, categoryId: String?): RecentItem =
    RecentItem((streamId ?: seriesId ?: 0).toString(), name ?: "", streamIcon ?: cover ?: "", type, categoryId)
