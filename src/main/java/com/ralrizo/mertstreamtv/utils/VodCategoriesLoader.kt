/*
 * Fetches VOD categories through the API with the stored credentials and returns them as an
 * id-to-name map, or an empty map on any exception.
 */
package com.ralrizo.mertstreamtv.utils

import com.ralrizo.mertstreamtv.api.XtreamApi

internal class VodCategoriesLoader(
    private val api: XtreamApi,
    private val username: String,
    private val password: String
) {
    suspend fun load(): Map<String, String> {
        return try {
            // When two categories share an id, associate keeps the name of the later one.
            api.getVodCategories(username, password).associate {
                it.categoryId to it.categoryName
            }
        } catch (_: Exception) {
            emptyMap()
        }
    }
}
