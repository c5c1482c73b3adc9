/*
 * A suspending function object that saves the wrapped API's current base URL through its database
 * helper, ignoring the scope argument.
 */
package com.ralrizo.mertstreamtv.api

import kotlinx.coroutines.CoroutineScope

internal class RunWithFallbackAction(
    private val api: AutoFallbackXtreamApi
) : suspend (CoroutineScope) -> Unit {

    // Stores the base URL the API is currently working against.
    override suspend fun invoke(scope: CoroutineScope) {
        api.databaseHelper.saveBaseUrl(api.baseUrl)
    }
}

internal suspend fun CoroutineScope.refreshLocalM3u(api: AutoFallbackXtreamApi) =
    RunWithFallbackAction(api)(this)
