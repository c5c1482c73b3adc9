/*
 * Builds the in-memory search index by fetching every VOD and series stream from one server or
 * from each configured account and appending prepared entries to SearchIndexManager.searchItems.
 * Targets are resolved first, then each target has its VOD indexed before its series, in batches
 * of 600 that bump indexProgress once per batch. Failures are logged per kind and skipped so later
 * kinds and targets still run, and setIndexing(false) comes only after every target is processed.
 */
package com.ralrizo.mertstreamtv.utils

import android.util.Log
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import java.util.Locale

internal suspend fun indexAllSources(
    multiAccount: Boolean,
    accounts: List<Account>,
    serverUrl: String,
    username: String,
    password: String,
    api: XtreamApi,
    vodCategories: Map<String, String>,
    seriesCategories: Map<String, String>
) {
    // Multi-account mode drops accounts with no URL and labels each by its non-blank name, falling
    // back to the user; single mode builds one unlabelled target.
    val targets = if (multiAccount) {
        accounts.mapNotNull { acc ->
            val url = acc.url ?: return@mapNotNull null
            VodSeriesTarget(url, acc.user, acc.pass, acc.name?.takeIf { it.isNotBlank() } ?: acc.user)
        }
    } else {
        listOf(VodSeriesTarget(serverUrl, username, password, null))
    }

    for (target in targets) {
        // VOD
        try {
            // Multi-account mode builds a client per target, while single mode reuses the passed
            // api and preloaded category maps.
            val accountApi = if (multiAccount) {
                RetrofitClient.xtreamApi(target.url, target.user)
            } else {
                api
            }
            val categories = if (multiAccount) {
                try {
                    accountApi.getVodCategories(target.user, target.password).associate {
                        it.categoryId to it.categoryName
                    }
                } catch (e: Exception) {
                    // A category failure does not stop indexing: every stream of this target then
                    // gets the fallback category name.
                    emptyMap()
                }
            } else {
                vodCategories
            }
            val vodStreams = accountApi.getVodStreams(target.user, target.password, null, null, null)
            // Batches of 600 set the progress unit, e.g. 1,500 streams give chunks of 600, 600 and
            // 300 and raise indexProgress by three.
            vodStreams.chunked(600).forEach { chunk ->
                val prepared = chunk.map { stream ->
                    val categoryName = categories[stream.categoryId] ?: "Film"
                    PreparedSearchItem(
                        stream = stream,
                        type = "vod",
                        categoryName = categoryName,
                        cleanName = stream.name?.let { SearchIndexManager.normalizeTitle(it) }.orEmpty(),
                        castLower = stream.cast?.lowercase(Locale("tr")).orEmpty(),
                        accountName = target.label,
                        accountUrl = if (multiAccount) target.url else null,
                        accountUser = if (multiAccount) target.user else null,
                        accountPass = if (multiAccount) target.password else null
                    )
                }
                SearchIndexManager.searchItems.addAll(prepared)
                SearchIndexManager.indexProgress.intValue += 1
                // The short cancellable delay between batches lets other coroutines run while a
                // large catalogue is indexed.
                delay(10)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A VOD failure keeps the batches already added and moves on to this target's series.
            Log.e("SearchIndexManager", "VOD indexing error for ${target.user}", e)
        }

        // Series
        try {
            val accountApi = if (multiAccount) {
                RetrofitClient.xtreamApi(target.url, target.user)
            } else {
                api
            }
            val categories = if (multiAccount) {
                try {
                    accountApi.getSeriesCategories(target.user, target.password).associate {
                        it.categoryId to it.categoryName
                    }
                } catch (e: Exception) {
                    emptyMap()
                }
            } else {
                seriesCategories
            }
            // Series follows the same path as VOD, with its own category map and fallback name.
            val seriesStreams = accountApi.getSeriesStreams(target.user, target.password, null, null, null)
            seriesStreams.chunked(600).forEach { chunk ->
                val prepared = chunk.map { stream ->
                    val categoryName = categories[stream.categoryId] ?: "Dizi"
                    PreparedSearchItem(
                        stream = stream,
                        type = "series",
                        categoryName = categoryName,
                        cleanName = stream.name?.let { SearchIndexManager.normalizeTitle(it) }.orEmpty(),
                        castLower = stream.cast?.lowercase(Locale("tr")).orEmpty(),
                        accountName = target.label,
                        accountUrl = if (multiAccount) target.url else null,
                        accountUser = if (multiAccount) target.user else null,
                        accountPass = if (multiAccount) target.password else null
                    )
                }
                SearchIndexManager.searchItems.addAll(prepared)
                SearchIndexManager.indexProgress.intValue += 1
                delay(10)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("SearchIndexManager", "Series indexing error for ${target.user}", e)
        }
    }

    // Runs after every target, including ones whose fetches failed.
    SearchIndexManager.setIndexing(false)
    Log.d("SearchIndexManager", "Search index fully ready: ${SearchIndexManager.searchItems.size} items")
}
