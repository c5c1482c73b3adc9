/*
 * Turns a play action into side effects and then playback. It stores the episode list and index,
 * and adds a history entry unless the category is hidden, locked or adult-filtered. For series it
 * saves the last episode. It then builds the stream URL and either hands it to an external player
 * or sets state and navigates to the in-app player route. serverParams is read as server kind,
 * base URL and user, in that order.
 */
package unnamed

/**
 * Handles a play click: records history and the last episode, resolves the stream URL
 * and starts playback in the internal or an external player.
 */
class PlayClickHandler(
    val context: android.content.Context,
    val serverParams: kotlin.Triple<String, String, String>,
    val exoFlag: Boolean,
    val onNavigate: (String, Boolean) -> Unit,
    val episodes: androidx.compose.runtime.MutableState<List<com.ralrizo.mertstreamtv.model.Episode>?>,
    val selectedIndex: androidx.compose.runtime.MutableIntState,
    val contentType: androidx.compose.runtime.MutableState<String>,
    val categoryId: androidx.compose.runtime.MutableState<String>,
    val categoryName: androidx.compose.runtime.MutableState<String>,
    val contentId: androidx.compose.runtime.MutableIntState,
    val contentName: androidx.compose.runtime.MutableState<String?>,
    val playRequest: androidx.compose.runtime.MutableState<Boolean>,
    val streamUrl: androidx.compose.runtime.MutableState<String>
) : kotlin.jvm.functions.Function6<String, String, String, List<com.ralrizo.mertstreamtv.model.Episode>?, Int, Boolean, Unit> {

    override fun invoke(playId: String, ext: String, poster: String, episodeList: List<com.ralrizo.mertstreamtv.model.Episode>?, index: Int, preferVlc: Boolean) {
        val kind = serverParams.first
        val baseUrl = serverParams.second
        val user = serverParams.third

        // These are stored before any checks, so the episode list and index update even when
        // history is skipped.
        episodes.value = episodeList
        selectedIndex.intValue = index

        val isHidden = com.ralrizo.mertstreamtv.PrefsHelper.getHiddenCategoryIds(context, contentType.value, null).contains(categoryId.value)
        val isLocked = com.ralrizo.mertstreamtv.PrefsHelper.getLockedIdsForProfile(context, contentType.value, null).contains(categoryId.value)
        // Matching uses the lowercased category name: with auto-hide on, a category named "XXX
        // Movies" contains "xxx" and counts as adult.
        val isAdult = com.ralrizo.mertstreamtv.PrefsHelper.isAutoHideAdult(context) && listOf("adult", "xxx", "18+", "yetişkin").any { categoryName.value?.lowercase()?.contains(it) == true }
        android.util.Log.w("HistoryDebug", "play click: contentType=${contentType.value} selectedCategoryId=${categoryId.value} selectedCategoryName=${categoryName.value} isHidden=$isHidden isLocked=$isLocked isAdult=$isAdult selectedContentId=${contentId.intValue} selectedContentName=${contentName.value}")
        if (!isHidden && !isLocked && !isAdult) {
            com.ralrizo.mertstreamtv.PrefsHelper.addToHistory(context, com.ralrizo.mertstreamtv.model.RecentItem(contentId.intValue.toString(), contentName.value ?: "Bilinmeyen", poster, contentType.value), null)
        }
        // For series the episode at index supplies title, season and number. A missing season
        // becomes 1, and an episodeNum such as "7a" becomes 0. An index out of range falls back to
        // the content name.
        if (contentType.value == "series") {
            val currentEp = episodeList?.getOrNull(index)
            val epTitle = currentEp?.title ?: contentName.value ?: "Bilinmeyen"
            com.ralrizo.mertstreamtv.PrefsHelper.saveLastEpisode(context, contentId.intValue.toString(), playId, epTitle, ext, currentEp?.season ?: 1, currentEp?.episodeNum?.toIntOrNull() ?: 0)
        }

        // Demo servers map three fixed play ids to fixed sample URLs and every other id to a
        // default. Other kinds ask MediaServer.playUrl, passing movie for vod and series for any
        // other content type.
        val url = if (kind == "demo") {
            when(playId) { "1002" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/Sintel.mp4"; "1003" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/TearsOfSteel.mp4"; "20012" -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ElephantsDream.mp4"; else -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4" }
        } else {
            com.ralrizo.mertstreamtv.api.MediaServer.playUrl(context, kind, baseUrl, user, if (contentType.value=="vod") "movie" else "series", playId, ext)
        }

        // preferVlc bypasses the stored player choice entirely.
        if (preferVlc) com.ralrizo.mertstreamtv.PlayerIntentHelper.openWithExternalPlayer(context, url, contentName.value ?: "Bilinmeyen", "Sistem")
        else {
            val player = com.ralrizo.mertstreamtv.PrefsHelper.getVodPlayer(context)
            // Only the exact value ExoPlayer takes the in-app route, with the request flag and URL
            // written before onNavigate is called. Any other stored name goes to the external
            // player helper.
            if (player == "ExoPlayer") {
                playRequest.value = exoFlag
                streamUrl.value = url
                onNavigate("player", false)
            } else com.ralrizo.mertstreamtv.PlayerIntentHelper.openWithExternalPlayer(context, url, contentName.value ?: "Bilinmeyen", player)
        }
    }
}
