/*
 * Fetches the series categories as an id-to-name map; any request failure yields an empty map
 * instead.
 */
package com.ralrizo.mertstreamtv.utils

import com.ralrizo.mertstreamtv.api.XtreamApi

internal suspend fun loadSeriesCategories(
    api: XtreamApi,
    username: String,
    password: String
): Map<String, String> = try {
    api.getSeriesCategories(username, password).associate { it.categoryId to it.categoryName }
} catch (e: Exception) {
    emptyMap()
}
