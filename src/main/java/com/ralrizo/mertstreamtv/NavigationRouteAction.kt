/*
 * Serves as the central navigate function. Each call first decides whether parental control blocks
 * the target, then may hand a live stream to an external player, and otherwise updates backStack
 * and currentRouteState. A blocked call stores an AdultFilterAction holding the callbacks, target and
 * flag in pendingPermissionState and shows the lock dialog instead of navigating. The lock checks
 * read PrefsHelper and, for live routes, the stream database, so the outcome depends on the active
 * profile and the session unlock flag.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.api.M3uDatabaseHelper
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AdultFilterAction

/**
 * Route handler used by `navigate`. Checks the parental lock first and asks for the PIN when the
 * target is locked; otherwise opens live streams in an external player or updates the back stack.
 */
class NavigationRouteAction(
    private val context: Context,
    private val scope: CoroutineScope,
    private val backStack: SnapshotStateList<String>,
    private val activity: MainActivity,
    private val contentTypeState: State<String>,
    private val channelIdState: MutableIntState,
    private val selectedCategoryIdState: MutableState<String>,
    private val onNavigateCallbacks: Array<(String, Boolean) -> Unit>,
    private val pendingPermissionState: MutableState<Any?>,
    private val pinTextState: MutableState<String>,
    private val lockDialogVisibleState: MutableState<Boolean>,
    private val credentialsState: MutableState<Triple<String, String, String>>,
    private val itemTitleState: MutableState<String?>,
    private val livePlayerViewModel: LivePlayerViewModel,
    private val currentRouteState: MutableState<String>
) : (String, Boolean) -> Unit {
    /**
     * isTopLevel clears the back stack instead of pushing the current screen. Generic content
     * routes take their lock section from the current screen; for example, content_grid opened
     * from vod checks movies, and from an unmapped screen no section applies.
     */
    override fun invoke(targetScreen: String, isTopLevel: Boolean) {
        // Section whose parental lock applies to the target screen
        val autoLockSection = when (targetScreen) {
            "premium_folders" -> "premium_folders"
            "live_player", "live_epg_classic", "live_epg" -> "live"
            "player", "content_detail", "content_grid", "categories", "channels" -> when (contentTypeState.value) {
                "series" -> "series"
                "vod" -> "movies"
                "live" -> "live"
                else -> null
            }
            "category_mgmt" -> "category_mgmt"
            "settings" -> "settings"
            else -> null
        }

        val isLiveRoute = targetScreen == "live_player" || targetScreen == "live_epg" || targetScreen == "live_epg_classic"
        val locked = run lockCheck@{
            // Per-channel locks apply only to live routes with a channel id above 0; otherwise
            // only the section check below runs.
            if (isLiveRoute && channelIdState.intValue > 0) {
                // The channel id is compared with favorite ids and the last channel id below.
                val channelId = channelIdState.intValue
                val activeCategory = selectedCategoryIdState.value
                // Per-item locks count only while the lock is enabled, the session is not unlocked
                // and a password is set.
                if (PrefsHelper.isParentLockEnabled(context) && !PrefsHelper.isParentUnlocked() && PrefsHelper.getParentPassword(context).isNotEmpty()) {
                    val lockedIds = PrefsHelper.getLockedIdsForProfile(context, "live", null)
                    val favIds = PrefsHelper.getLockedFavorites(context)
                    if (lockedIds.isNotEmpty() || favIds.isNotEmpty()) {
                        // A locked favorite channel or a locked active category blocks
                        // immediately, before any lookup.
                        if (favIds.contains(channelId.toString()) || lockedIds.contains(activeCategory)) return@lockCheck true
                        // Real categories of the channel, used when the active category is a virtual one
                        val resolvedRealCats = java.util.LinkedHashSet<String>()
                        // The stored real category is only used when the target is the last
                        // watched channel.
                        if (channelId == PrefsHelper.getLastChannelId(context)) {
                            val rawLiveId = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                                .getString("last_channel_real_cat_${PrefsHelper.getActiveProfileKey(context)}", "") ?: ""
                            rawLiveId.takeIf { it.isNotEmpty() }?.let { resolvedRealCats.add(it) }
                        }
                        try {
                            val serverUrl = PrefsHelper.getServerUrl(context)
                            // Adds the stream's own category for the current server; an exception
                            // here leaves the set unchanged.
                            M3uDatabaseHelper.getInstance(context).getStream(channelId, serverUrl)?.categoryId?.takeIf { it.isNotEmpty() }?.let { resolvedRealCats.add(it) }
                        } catch (e: Exception) {
                            // lookup failures leave the category set as it is
                        }
                        if (resolvedRealCats.any { it in lockedIds }) return@lockCheck true
                        // With no real category known and an empty, favorites, all, folder or
                        // premium active category, any locked id blocks. For example, active
                        // category "all" with one locked id returns true.
                        if (resolvedRealCats.isEmpty() && (activeCategory.isEmpty() || activeCategory == "favorites" || activeCategory == "0" || activeCategory == "all" || activeCategory.startsWith("folder_") || activeCategory.startsWith("premium")) && lockedIds.isNotEmpty()) return@lockCheck true
                    }
                }
            }

            if (autoLockSection != null) {
                val lockActive = PrefsHelper.isParentLockEnabled(context) && PrefsHelper.getParentPassword(context).isNotEmpty()
                // Section locks are waived while kids mode is active or the session is unlocked.
                if (lockActive && autoLockSection in PrefsHelper.getParentLockedSections(context) && !PrefsHelper.isKidsModeActive(context) && !PrefsHelper.isParentUnlocked()) return@lockCheck true
            }
            false
        }

        if (locked) {
            // Remember the navigation and ask for the PIN
            pendingPermissionState.value = AdultFilterAction(onNavigateCallbacks, targetScreen, isTopLevel, 0)
            pinTextState.value = ""
            MainActivityOnCreateBlock.setLockDialogVisible(lockDialogVisibleState, true)
            return
        }

        // Only live routes entered from the live screen with a channel qualify. Any player setting
        // other than ExoPlayer gets the stream URL, and no in-app navigation happens.
        if (contentTypeState.value == "live" && (targetScreen == "live_player" || targetScreen == "live_epg_classic" || targetScreen == "live_epg") && channelIdState.intValue > 0) {
            val livePlayer = PrefsHelper.getLivePlayer(context)
            if (livePlayer != "ExoPlayer") {
                val (url, user, pass) = credentialsState.value
                val channelId = channelIdState.intValue
                val streamExt = PrefsHelper.getLiveStreamExtension()
                // For example, url "h/", user u, pass p, channel 7 and extension ts yield
                // "h/live/u/p/7.ts"; removeSuffix avoids a double slash.
                val liveSrcUrl = "${url.removeSuffix("/")}/live/$user/$pass/$channelId.$streamExt"
                // A null itemTitleState falls back to a fixed title string.
                PlayerIntentHelper.openWithExternalPlayer(context, liveSrcUrl, itemTitleState.value ?: "Bilinmeyen", livePlayer)
                return
            }
        }

        if (targetScreen == "selection") {
            // Launched without waiting, so the stack updates below run before navigateToSelection
            // completes.
            scope.launch { navigateToDelay(livePlayerViewModel) }
        }

        // A new target either clears the stack (top-level) or pushes the current screen.
        // Re-navigating to the current screen pushes nothing and only clears for top-level, so the
        // current screen is never pushed onto itself.
        if (targetScreen != currentRouteState.value) {
            if (isTopLevel) backStack.clear() else backStack.add(currentRouteState.value)
            currentRouteState.value = targetScreen
        } else if (isTopLevel) {
            backStack.clear()
        }
        // Same exclusion list as the back action: player, live, multi-screen and kids routes keep
        // their window state.
        if (targetScreen !in listOf("player", "live_player", "live_epg", "live_epg_classic", "multi_screen", "kids_mode")) {
            MainActivity.restoreNormalWindow(activity)
        }
    }
}
