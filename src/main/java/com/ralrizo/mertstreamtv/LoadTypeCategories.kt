/*
 * Fetches live categories from the given API, using the username and password read from the
 * credentials state at call time; the url is ignored.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.Category

suspend fun loadTypeCategories(
    api: XtreamApi,
    credentials: State<Triple<String, String, String>>
): List<Category> {
    val (_, username, password) = credentials.value

    return api.getLiveCategories(
        username = username,
        password = password
    )
}
