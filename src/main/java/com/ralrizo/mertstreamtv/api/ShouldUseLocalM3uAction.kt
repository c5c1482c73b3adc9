/*
 * A suspending predicate that asks the API's database helper whether its current base URL should
 * use local M3U. The scope is ignored.
 */
package com.ralrizo.mertstreamtv.api

import kotlinx.coroutines.CoroutineScope

internal class ShouldUseLocalM3uAction(
    private val api: AutoFallbackXtreamApi
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean =
        api.databaseHelper.shouldUseLocalM3u(api.baseUrl)
}

internal suspend fun CoroutineScope.shouldUseLocalM3u(api: AutoFallbackXtreamApi): Boolean =
    ShouldUseLocalM3uAction(api)(this)
