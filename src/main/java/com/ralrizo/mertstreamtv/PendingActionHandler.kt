/*
 * Consumes one pending shortcut action, stored as a string in the activity's error message state,
 * and carries it out. The actions jump to favourites, reopen the last watched channel, toggle
 * stats, turn the screen off, clear search or open categories. Navigation goes through the
 * injected navigate callback. Where navigation follows, the screen states passed in are written
 * first, so the target screen opens on the right tab and channel. Unknown action strings are
 * dropped without effect.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope

class PendingActionHandler(
    private val activity: MainActivity,
    private val context: Context,
    private val viewModel: LivePlayerViewModel,
    private val navigate: (String, Boolean) -> Unit,
    private val navState: MutableState<String>,
    private val category: MutableState<String>,
    private val tabState: MutableState<String>,
    private val searchState: MutableState<String>,
    private val searchQuery: MutableState<String>,
    private val searchFocus: MutableState<String>,
    private val triple: MutableState<Triple<String, String, String>>,
    private val channelIndex: MutableIntState,
    private val channelName: MutableState<String>,
    private val channelCategory: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val errorMessage = activity.errorMessageState.value
        if (errorMessage != null) {
            // Cleared before handling so each action runs once. It stays consumed even when the
            // route check below skips it.
            activity.errorMessageState.value = null
            val state = navState.value
            // No actions run on the splash, login or selection screens.
            if (!listOf("splash", "login", "selection").contains(state)) {
                when (errorMessage) {
                    "favorites" -> {
                        if (category.value == "live") {
                            tabState.value = "favorites"
                            navigate(MainActivityContent.getLiveRoute(context), false)
                        } else {
                            // Any category other than live or vod, series included, lands on the
                            // series favourites tab.
                            tabState.value = if (category.value == "vod") "movie_favorites" else "series_favorites"
                            navigate("categories", false)
                        }
                    }
                    "zapping" -> {
                        val channelId = PrefsHelper.getLastChannelId(context)
                        val lastCategoryId = PrefsHelper.getLastCategoryId(context)
                        val lastChannelName = PrefsHelper.getLastChannelName(context)
                        val lastChannelLogo = PrefsHelper.getLastChannelLogo(context)
                        
                        var resolvedCategory: String? = null
                        // A stored channel id of -1 means there is no last channel, so resolution
                        // is skipped and resolvedCategory stays null.
                        if (channelId != -1) {
                            val currentTriple = triple.value
                            resolvedCategory = PrefsHelper.resolveCategoryId(channelId, context, currentTriple.first, lastCategoryId)
                        }
                        
                        // Needs both a saved channel and a category it resolves to. Otherwise a
                        // toast reports that there is no last channel.
                        if (channelId != -1 && resolvedCategory != null) {
                            channelIndex.intValue = channelId
                            channelName.value = lastChannelName
                            channelCategory.value = lastChannelLogo
                            // The resolved category becomes the tab, and the category is forced to
                            // live before navigating to the live route.
                            tabState.value = resolvedCategory
                            category.value = "live"
                            navigate(MainActivityContent.getLiveRoute(context), false)
                        } else {
                            val noLastChannelKey = R.string.no_last_channel
                            AppToast.showToast(context, AppStrings.getString(context, noLastChannelKey), 0)
                        }
                    }
                    "stats" -> {
                        // Flips the stored stats-for-nerds preference each time this action is
                        // triggered.
                        PrefsHelper.setStatsForNerds(context, !PrefsHelper.isStatsForNerds(context))
                    }
                    "screen_off" -> {
                        // Allowed only on playback screens, including the plain player route.
                        // Elsewhere a toast says the feature is not available.
                        val isPlayerScreen = listOf("player", "live_player", "live_epg", "live_epg_classic").contains(state)
                        if (isPlayerScreen) {
                            activity.setScreenOff(true)
                            viewModel.isLoadingStreams.value = true
                        } else {
                            val featureNotAvailableKey = R.string.feature_not_available
                            AppToast.showToast(context, AppStrings.getString(context, featureNotAvailableKey), 0)
                        }
                    }
                    "search" -> {
                        MainScreenActions.clearSearch(navigate, searchState, searchQuery, searchFocus)
                    }
                    "categories" -> {
                        navigate("categories", false)
                    }
                }
            }
        }
    }

}
