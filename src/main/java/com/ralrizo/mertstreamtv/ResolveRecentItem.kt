/*
 * Turns a recently played entry into either a series detail view or a playback URL, then
 * navigates. Credentials come from the entry's own stored account when one is found, otherwise
 * from the current credentials state. Series entries only fill the detail state holders. Other
 * types build a stream URL, write it to playerUrl and show the player. Any exception becomes a
 * playback-error toast.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.premiumfolders.AccountRepository
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resolveRecentItem(
    item: RecentItem,
    dashboardViewModel: DashboardViewModel,
    onNavigate: (String, Boolean) -> Unit,
    context: Context,
    credentials: State<Triple<String, String, String>>,
    selectedType: MutableState<String>,
    selectedId: MutableIntState,
    title: MutableState<String?>,
    poster: MutableState<String?>,
    episodeTitle: MutableState<String?>,
    episodeId: MutableState<String?>,
    rating: MutableState<String?>,
    description: MutableState<String?>,
    playerUrl: MutableState<String>,
    isPlayerVisible: MutableState<Boolean>
) {
    try {
        // A null accountId or an account that is not found makes each field fall back to the
        // credentials triple.
        val targetAccount = item.accountId?.let { AccountRepository(context).findByKey(it) }

        val baseUrl = targetAccount?.url ?: credentials.value.first
        val username = targetAccount?.user ?: credentials.value.second
        val password = targetAccount?.pass ?: credentials.value.third
        // The trailing slash is removed because every path below adds its own separator, so a base
        // ending in "/" still yields single slashes.
        val baseUrlClean = baseUrl.removeSuffix("/")

        if (item.type == "series") {
            selectedType.value = "series"
            // A non-numeric id becomes -1. The episode fields are cleared, and rating and
            // description get placeholder values.
            selectedId.intValue = item.id.toIntOrNull() ?: -1
            title.value = item.name
            poster.value = item.poster
            episodeTitle.value = null
            episodeId.value = null
            rating.value = "0"
            description.value = ""
            dashboardViewModel.activeCredentials.value = Triple(baseUrlClean, username, password)
            onNavigate("content_detail", false)
            return
        }

        // A non-empty customUrl is used as is and skips both URL building and the info lookup.
        val finalUrl = item.customUrl?.takeIf { it.isNotEmpty() } ?: when (item.type) {
            "live" -> {
                val liveExt = PrefsHelper.getLiveStreamExtension()
                "$baseUrlClean/live/$username/$password/${item.id}.$liveExt"
            }

            else -> {
                // Series entries have already returned above, so this branch always produces
                // "movie".
                val streamType = if (item.type == "series") "series" else "movie"
                // mp4 stays unless the id is numeric and getVodInfo succeeds with an extension.
                // For example, id 42 with extension mkv gives base/movie/user/pass/42.mkv.
                var container = "mp4"
                val api = RetrofitClient.createApi(baseUrlClean, username)
                val idInt = item.id.toIntOrNull()
                if (idInt != null) {
                    try {
                        val vodInfo =
                            withContext(Dispatchers.IO) { api.getVodInfo(username, password, idInt) }
                        container = vodInfo.movieData?.containerExtension ?: "mp4"
                    } catch (_: Exception) {
                        // Keep the default container when the detail lookup fails
                    }
                }
                "$baseUrlClean/$streamType/$username/$password/${item.id}.$container"
            }
        }

        playerUrl.value = finalUrl
        // Unlike the series path, poster and the episode fields are left unchanged here.
        selectedId.intValue = item.id.toIntOrNull() ?: -1
        title.value = item.name
        isPlayerVisible.value = true
        onNavigate("player", false)
    } catch (_: Exception) {
        AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.err_playing), android.widget.Toast.LENGTH_SHORT)
    }
}
