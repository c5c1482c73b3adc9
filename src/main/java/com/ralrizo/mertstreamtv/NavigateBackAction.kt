/*
 * Implements back navigation as a parameterless handler whose behaviour is chosen by a mode flag
 * set by one of two public constructors. Arguments are packed into loosely typed slots and cast
 * back in invoke, so the same slot holds different state in each mode. Mode 0 pops backStack into
 * the current screen state, restores the saved live channel and category when landing on a live
 * screen, and launches suspend helpers on the scope when heading to selection. Mode 1 reads the
 * last channel from PrefsHelper and rebuilds the stack as selection under the live route.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Back navigation actions.
 *  - mode 0: pops the back stack and restores the live channel/category when returning to a live screen.
 *  - mode 1: resets the stack to the selection screen and opens live TV at the last watched channel.
 */
class NavigateBackAction private constructor(
    private val mode: Int,
    private val scopeOrContext: Any,
    private val backStack: SnapshotStateList<String>,
    private val screenOrServerState: MutableState<*>,
    private val channelIdState: MutableIntState,
    private val typeOrNameState: MutableState<String>,
    private val categoryOrLogoState: MutableState<String>,
    private val categoryIdState: MutableState<String>,
    private val activityOrTypeState: Any,
    private val viewModelOrScreenState: Any,
    private val channelOrMessageState: MutableState<*>
) : () -> Unit {

    /**
     * Builds mode 1: channelIdState, typeOrNameState and categoryOrLogoState receive the channel
     * id, name and logo, and the selected type, screen and message states fill the last three
     * slots.
     */
    constructor(
        context: Context,
        backStack: SnapshotStateList<String>,
        serverState: MutableState<Triple<String, String, String>>,
        channelIdState: MutableIntState,
        channelNameState: MutableState<String>,
        channelLogoState: MutableState<String>,
        categoryIdState: MutableState<String>,
        selectedTypeState: MutableState<String>,
        screenState: MutableState<String>,
        messageState: MutableState<String>,
    ) : this(
        1, context, backStack, serverState, channelIdState, channelNameState, channelLogoState,
        categoryIdState, selectedTypeState, screenState, messageState
    )

    /**
     * Builds mode 0: here channelIdState and categoryOrLogoState hold the saved channel and
     * category, typeOrNameState the selected type, and channelOrMessageState the live channel id
     * that gets restored.
     */
    constructor(
        backStack: SnapshotStateList<String>,
        scope: CoroutineScope,
        activity: MainActivity,
        currentScreen: MutableState<String>,
        viewModel: LivePlayerViewModel,
        selectedTypeState: MutableState<String>,
        savedChannelIdState: MutableIntState,
        channelIdState: MutableIntState,
        savedCategoryIdState: MutableState<String>,
        categoryIdState: MutableState<String>,
    ) : this(
        0, scope, backStack, currentScreen, savedChannelIdState, selectedTypeState, savedCategoryIdState,
        categoryIdState, activity, viewModel, channelIdState
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val scope = scopeOrContext as CoroutineScope
                val currentScreen = screenOrServerState as MutableState<String>
                val activity = activityOrTypeState as MainActivity
                val viewModel = viewModelOrScreenState as LivePlayerViewModel
                val targetChannelIdState = channelOrMessageState as MutableIntState
                // An empty stack goes to the else branch, which always lands on selection.
                if (backStack.isNotEmpty()) {
                    // Removes and returns the top entry, so each call moves back exactly one
                    // screen.
                    val prevScreen = backStack.removeAt(backStack.lastIndex)
                    if (prevScreen == "selection") {
                        // Records the screen being left and a monotonic timestamp in HomePerf
                        // before the selection restore is launched.
                        HomePerf.lastMeasureLabel = currentScreen.value
                        HomePerf.lastMeasureMillis = SystemClock.elapsedRealtime()
                        scope.launch {
                            navigateBackDelay(viewModel)
                        }
                    }
                    // Returning to a live screen copies the saved channel and category back, where
                    // -1 and an empty string mean nothing was saved. For example, saved channel 42
                    // with an empty saved category sets the live channel to 42 and leaves
                    // categoryIdState unchanged.
                    if (prevScreen == "live_player" || prevScreen == "live_epg_classic" || prevScreen == "live_epg") {
                        typeOrNameState.value = "live"
                        if (channelIdState.intValue != -1) {
                            targetChannelIdState.intValue = channelIdState.intValue
                        }
                        if (categoryOrLogoState.value.isNotEmpty()) {
                            categoryIdState.value = categoryOrLogoState.value
                        }
                    }
                    currentScreen.value = prevScreen
                    // Player, live, multi-screen and kids routes skip restoreNormalWindow; every
                    // other destination calls it.
                    if (prevScreen !in listOf("player", "live_player", "live_epg", "live_epg_classic", "multi_screen", "kids_mode")) {
                        MainActivity.restoreNormalWindow(activity)
                    }
                } else {
                    scope.launch {
                        navigateBackDelay(viewModel)
                    }
                    // Set right after the launch, so the screen switches without waiting for
                    // navigateBackToSelection to finish.
                    currentScreen.value = "selection"
                    MainActivity.restoreNormalWindow(activity)
                }
            }
            else -> {
                val context = scopeOrContext as Context
                // Read as plain State because only the triple's first element is used, as the
                // server argument to resolveCategoryId.
                val serverState = screenOrServerState as State<Triple<String, String, String>>
                val selectedTypeState = activityOrTypeState as MutableState<String>
                val screenState = viewModelOrScreenState as MutableState<String>
                val messageState = channelOrMessageState as MutableState<String>
                val lastId = PrefsHelper.getLastChannelId(context)
                val lastCat = PrefsHelper.getLastCategoryId(context)
                val lastName = PrefsHelper.getLastChannelName(context)
                val lastLogo = PrefsHelper.getLastChannelLogo(context)
                // Category resolution is only attempted for a saved channel; -1 means none is
                // saved.
                val resolvedCategory = if (lastId != -1) {
                    PrefsHelper.resolveCategoryId(lastId, context, serverState.value.first, lastCat)
                } else null

                // Both a saved channel and a resolved category are required. For example, saved id
                // 42 whose category resolves to null takes the else branch and opens live TV with
                // an empty category.
                if (lastId != -1 && resolvedCategory != null) {
                    channelIdState.intValue = lastId
                    typeOrNameState.value = lastName
                    categoryOrLogoState.value = lastLogo
                    categoryIdState.value = resolvedCategory
                    selectedTypeState.value = "live"
                    // Both branches reset the stack to just selection before switching to the live
                    // route, so back from live returns there.
                    backStack.clear()
                    backStack.add("selection")
                    screenState.value = MainActivityContent.getLiveRoute(context)
                } else {
                    // This path sets a localized message and clears the category but leaves the
                    // channel id untouched.
                    categoryIdState.value = ""
                    messageState.value = AppStrings.getLocalizedString(context, R.string.section_live_tv)
                    selectedTypeState.value = "live"
                    backStack.clear()
                    backStack.add("selection")
                    screenState.value = MainActivityContent.getLiveRoute(context)
                }
            }
        }
    }
}
