/*
 * Loads every vod stream, or every series stream for any other type, with no filters, then drops
 * those whose category the user has hidden or locked.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LiveStream

internal class SelectGenreStreamsLambda(private val context: Context, private val baseUrl: String, private val username: String, private val categoryType: String, private val password: String) {
    suspend operator fun invoke(): List<LiveStream> {
        val api = RetrofitClient.getApi(baseUrl, username)
        val streams = if (categoryType == "vod") api.getVodStreams(username, password, null, null, null) else api.getSeriesStreams(username, password, null, null, null)
        val hiddenIds = PrefsHelper.getHiddenCategoryIds(context, categoryType, null) + PrefsHelper.getLockedCategoryIds(context, categoryType, null)
        // A stream without a category id is compared as an empty id.
        return streams.filter { (it.categoryId ?: "") !in hiddenIds }
    }
}
