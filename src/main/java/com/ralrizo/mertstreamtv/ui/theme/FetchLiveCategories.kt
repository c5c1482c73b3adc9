/*
 * Suspends while XtreamApi fetches the live categories for the given account, returning them
 * unchanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.Category

internal suspend fun fetchLiveCategories(
    api: XtreamApi, 
    username: String, 
    password: String
): List<Category> {
    return api.getLiveCategories(username, password)
}
