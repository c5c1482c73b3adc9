/*
 * Fetches the live categories as an id-to-name map, returning an empty map if the request fails.
 */
package com.ralrizo.mertstreamtv.utils

import com.ralrizo.mertstreamtv.api.XtreamApi

internal suspend fun loadLiveCategories(
    api: XtreamApi,
    username: String,
    password: String
): Map<String, String> = try {
    api.getLiveCategories(username, password).associate { it.categoryId to it.categoryName }
} catch (e: Exception) {
    emptyMap()
}
