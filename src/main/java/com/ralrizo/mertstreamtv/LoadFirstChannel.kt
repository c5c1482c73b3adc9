/*
 * Fetches live streams for the chosen category, using the username and password from the current
 * credentials state. It returns the full list the API gives back, not a single channel; the
 * trailing positional 1 is passed as the call's fourth argument.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

suspend fun loadFirstChannel(
    api: XtreamApi,
    selectedCategory: Category,
    credentials: State<Triple<String, String, String>>
): List<LiveStream> {
    val (_, username, password) = credentials.value

    return api.getLiveStreams(
        username = username,
        password = password,
        categoryId = selectedCategory.categoryId,
        1
    )
}
