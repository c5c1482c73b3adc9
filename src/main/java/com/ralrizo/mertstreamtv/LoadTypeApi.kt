/*
 * Builds an XtreamApi client from the url and username in the current credentials state; the
 * password is not used.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi

suspend fun loadTypeApi(credentials: State<Triple<String, String, String>>): XtreamApi {
    val (url, username, _) = credentials.value
    return RetrofitClient.createApi(url, username)
}
