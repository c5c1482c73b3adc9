/*
 * Builds an API client for the given server URL and user through RetrofitClient.
 */
package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.api.RetrofitClient

class XtreamApiProvider(
    private val serverUrl: String,
    private val user:      String
) {
    suspend fun run() = RetrofitClient.create(serverUrl, user)
}
