/*
 * Builds the live-stream part of the shared search index in SearchIndexManager, then hands the
 * remaining categories back to it. run first resets the manager's search state and logs in. It
 * then loads VOD, series and live category names concurrently and indexes live streams, either for
 * every stored account or for the constructor's single credentials. Each live batch that succeeds
 * is added at once and marks the index ready, so search can start before the rest is indexed.
 * Failures in one account or step are logged and skipped instead of aborting the pass.
 */
package com.ralrizo.mertstreamtv.utils

import android.content.Context
import android.util.Log
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.RetrofitClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class SearchIndexInitTask(
    private val categoryTriple: Triple<String, String, String>,
    private val enabledSet: Set<String>,
    private val serverUrl: String,
    private val username: String,
    private val password: String,
    private val context: Context
) {
    /**
     * The caller's scope runs both the async category loads and the final launch, so cancelling
     * that scope stops both. run returns without waiting for indexRemainingCategories, and it
     * clears the indexing flag itself only when an exception reaches the outer catch.
     */
    suspend fun run(scope: CoroutineScope) {
        try {
            // State is reset before any fetch, so items from an earlier pass never sit beside this
            // pass's key and source set.
            SearchIndexManager.setIndexing(true)
            SearchIndexManager.setIndexReady(false)
            SearchIndexManager.indexKey = categoryTriple
            SearchIndexManager.sourceIds = enabledSet
            SearchIndexManager.searchItems.clear()

            val api = RetrofitClient.createApi(serverUrl, username)
            try {
                // A failed login is only logged. The category loads and live indexing still go
                // ahead with the same api.
                api.login(username, password)
            } catch (e: Exception) {
                Log.e("SearchIndexManager", "Login failed before category indexing", e)
            }

            // All three loads start before any await, so the total wait is roughly that of the
            // slowest one rather than their sum.
            val vodCatsDeferred =
                scope.async { SearchIndexManager.loadVodCategoryNames(api, username, password) }
            val seriesCatsDeferred =
                scope.async { SearchIndexManager.loadSeriesCategoryNames(api, username, password) }
            val liveCatsDeferred =
                scope.async { SearchIndexManager.loadLiveCategoryNames(api, username, password) }

            val vodCatNames = vodCatsDeferred.await()
            val seriesCatNames = seriesCatsDeferred.await()
            val liveCatNames = liveCatsDeferred.await()

            val appContext = MertStreamApp.instance
            val xtreamAccounts = PrefsHelper.getAccounts(appContext)
            // Only two or more accounts take the per-account path. Zero or one account falls
            // through to the constructor's serverUrl, username and password.
            val hasMultipleXtreamAccounts = xtreamAccounts.size > 1

            if (hasMultipleXtreamAccounts) {
                for (account in xtreamAccounts) {
                    // Accounts with no URL are skipped entirely.
                    val accountUrl = account.url ?: continue
                    val accountApi = try {
                        RetrofitClient.createApi(accountUrl, account.user)
                    } catch (e: Exception) {
                        Log.e("SearchIndexManager", "Multi-account live streams error for ${account.user}", e)
                        continue
                    }

                    // Category names come from each account's own list, not liveCatNames. If that
                    // list fails, the map is empty and every stream in the account gets the
                    // unclassified label instead of the account being dropped.
                    val categoryMap =
                        try {
                            accountApi.getLiveCategories(account.user, account.pass)
                                .associate { it.categoryId to it.categoryName }
                        } catch (e: Exception) {
                            emptyMap()
                        }

                    try {
                        val livePreparedItems = accountApi.getLiveStreams(account.user, account.pass).map { stream ->
                            // Streams without a custom URL get one built from the account's credentials
                            val preparedStream = if (stream.customUrl.isNullOrEmpty() && stream.streamId != null) {
                                val extension = PrefsHelper.getLiveStreamExtension()
                                stream.copy(customUrl = accountUrl.removeSuffix("/") + "/live/" + account.user + "/" + account.pass + "/" + stream.streamId + "." + extension)
                            } else {
                                stream
                            }
                            // Each item carries the account's URL and credentials. A null or blank
                            // account name falls back to the user name.
                            PreparedSearchItem(
                                stream = preparedStream,
                                type = "live",
                                categoryName = categoryMap[stream.categoryId] ?: AppStrings.getString(context, R.string.unclassified),
                                cleanName = stream.name?.let(SearchIndexManager::normalizeTitle).orEmpty(),
                                castLower = "",
                                accountName = account.name?.takeIf { it.isNotBlank() } ?: account.user,
                                accountUrl = accountUrl,
                                accountUser = account.user,
                                accountPass = account.pass
                            )
                        }
                        SearchIndexManager.searchItems.addAll(livePreparedItems)
                        SearchIndexManager.setIndexReady(true)
                        // Progress rises once per account whose stream list loads, so with three
                        // accounts and one failure it goes up by two.
                        SearchIndexManager.indexProgress.intValue += 1
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.e("SearchIndexManager", "Multi-account live streams error for ${account.user}", e)
                    }
                }
            } else {
                try {
                    // Streams are kept as returned, with no URL built, and categories are named
                    // from liveCatNames.
                    val livePreparedItems = api.getLiveStreams(username, password).map { stream ->
                        PreparedSearchItem(
                            stream = stream,
                            type = "live",
                            categoryName = liveCatNames[stream.categoryId] ?: AppStrings.getString(context, R.string.unclassified),
                            cleanName = stream.name?.let(SearchIndexManager::normalizeTitle).orEmpty(),
                            castLower = ""
                        )
                    }
                    SearchIndexManager.searchItems.addAll(livePreparedItems)
                    SearchIndexManager.setIndexReady(true)
                    SearchIndexManager.indexProgress.intValue += 1
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e("SearchIndexManager", "Live streams error", e)
                }
            }

            // The task receives the already logged-in api and the category names loaded above.
            scope.launch {
                SearchIndexManager.indexRemainingCategories(
                    hasMultipleXtreamAccounts,
                    xtreamAccounts,
                    serverUrl,
                    username,
                    password,
                    api,
                    vodCatNames,
                    seriesCatNames
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only failures outside the inner try blocks reach here, such as createApi for the
            // main api or a failing await.
            Log.e("SearchIndexManager", "Indexing main error", e)
            SearchIndexManager.setIndexing(false)
        }
    }
}
