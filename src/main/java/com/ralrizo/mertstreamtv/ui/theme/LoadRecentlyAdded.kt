/*
 * Fetches categories and streams for one content type, keeps entries from visible categories added
 * within the last 90 days, and stores them newest first in a shared cache under the given key. A
 * key that is already present is never fetched again, and a failure stores an empty list under the
 * key. The loading flag is raised before the work and always cleared in finally.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.getAddedTimestamp
import com.ralrizo.mertstreamtv.model.getEffectiveId
import com.ralrizo.mertstreamtv.model.getEffectiveSeriesTimestamp
import com.ralrizo.mertstreamtv.model.getEffectiveVodTimestamp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadRecentlyAdded(
    cache: SnapshotStateMap<String, List<RecentEntry>>,
    key: String,
    loadingState: MutableState<Boolean>,
    baseUrl: String,
    username: String,
    context: Context,
    categoryType: String,
    password: String
) {
    // Any existing entry, including an empty list left by an earlier failure, ends the load here.
    if (cache.containsKey(key)) return
    loadingState.value = true
    try {
        cache[key] = withContext(Dispatchers.IO) {
            val api = RetrofitClient.createApi(baseUrl, username)
            val hiddenCategoryIds = PrefsHelper.getHiddenCategoryIds(context, categoryType, null)
            // Parental-locked ids are hidden only while the lock is enabled and not unlocked; they
            // are merged with hidden category ids and compared against category ids.
            val hiddenStreamIds = if (PrefsHelper.isParentLockEnabled(context) && !PrefsHelper.isParentUnlocked()) PrefsHelper.getLockedIdsForProfile(context, categoryType, null) else emptySet()
            val hiddenGroupIds = hiddenCategoryIds + hiddenStreamIds
            // Any type other than live or vod is treated as series.
            val categories = when (categoryType) {
                "live" -> api.getLiveCategories(username, password)
                "vod" -> api.getVodCategories(username, password)
                else -> api.getSeriesCategories(username, password)
            }.filter { it.categoryId !in hiddenGroupIds }
            val categoryIdToCategory = categories.associateBy { it.categoryId }
            val now = System.currentTimeMillis()
            // 90 * 24 * 3600 * 1000 = 7,776,000,000 ms, which only fits because the first factor
            // is a Long.
            val maxAgeMillis = 90L * 24 * 3600 * 1000 // entries older than 90 days are skipped
            val rawStreams = when (categoryType) {
                "live" -> api.getLiveStreams(username, password, null)
                "vod" -> api.getVodStreams(username, password, null, null, null)
                else -> api.getSeriesStreams(username, password, null, null, null)
            }.filter { (it.categoryId?.trim() ?: "") !in hiddenGroupIds }
            // Non-series streams dedupe by streamId, falling back to getEffectiveId when it is
            // null; series always use getEffectiveId.
            val byUniqueId = rawStreams.distinctBy {
                if (categoryType != "series") it.streamId ?: getEffectiveId(it) else getEffectiveId(it)
            }
            val recentEntries = byUniqueId.mapNotNull { stream ->
                val tsSeconds = when (categoryType) {
                    "vod" -> getEffectiveVodTimestamp(stream)
                    "series" -> getEffectiveSeriesTimestamp(stream)
                    else -> getAddedTimestamp(stream)
                }
                // Timestamps arrive in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms.
                val addedAt = tsSeconds * 1000L
                // Drops zero or negative timestamps and anything older than the cutoff.
                if (addedAt <= 0L || (now - addedAt > maxAgeMillis)) return@mapNotNull null
                // Also drops streams whose trimmed category id has no visible category.
                val cat = categoryIdToCategory[stream.categoryId?.trim()] ?: return@mapNotNull null
                RecentEntry(stream, cat, addedAt)
            }.sortedByDescending { it.addedMillis }
            recentEntries
        }
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        // Any other exception stores an empty list, so callers find the key present rather than missing.
        cache[key] = emptyList()
    } finally {
        loadingState.value = false
    }
}
