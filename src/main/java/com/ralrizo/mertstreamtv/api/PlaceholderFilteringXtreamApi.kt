/*
 * Wraps another XtreamApi and forwards every call to it unchanged through Kotlin class delegation,
 * except the VOD and series listings, whose delegate results pass through filterPlaceholderContent
 * before being returned.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.model.SeriesStream
import com.ralrizo.mertstreamtv.model.VodStream
import com.ralrizo.mertstreamtv.model.filterPlaceholderContent

class PlaceholderFilteringXtreamApi(
    private val delegate: XtreamApi,
) : XtreamApi by delegate {

    override suspend fun getVodStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?,
    ): List<VodStream> {
        // Paging arguments reach the delegate as given, and filtering runs on the page it returns;
        // isVod true selects VOD handling.
        return filterPlaceholderContent(
            items = delegate.getVodStreams(username, password, categoryId, limit, offset),
            isVod = true,
        )
    }

    override suspend fun getSeriesStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?,
    ): List<SeriesStream> {
        // Same path as getVodStreams, with isVod false for series.
        return filterPlaceholderContent(
            items = delegate.getSeriesStreams(username, password, categoryId, limit, offset),
            isVod = false,
        )
    }
}
