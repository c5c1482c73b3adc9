/*
 * Handles a type chosen on the dashboard by writing the type into shared state, clearing the
 * channel and choosing a route by comparing the type string. Live first goes through the
 * premium-only check. It then either resumes the saved channel from PrefsHelper synchronously or
 * launches loadFirstLiveChannel on the scope, which receives the same state holders to fill in.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Dashboard type selection: stores the chosen type and opens the matching screen.
 * For "live" it resumes the last channel, or loads one in the background when none is saved.
 */
class DashboardTypeSelectedAction(
    private val viewModel: DashboardViewModel,
    private val isLivePremiumOnly: () -> Boolean,
    private val openLiveInPremiumOnly: () -> Unit,
    private val onNavigate: (String, Boolean) -> Unit,
    private val context: Context,
    private val scope: CoroutineScope,
    private val selectedType: MutableState<String>,
    private val categoryIdState: MutableState<String>,
    private val channelIdState: MutableIntState,
    private val messageState: MutableState<String>,
    private val serverState: MutableState<Triple<String, String, String>>,
    private val channelNameState: MutableState<String>,
    private val channelLogoState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(type: String) {
        selectedType.value = type
        // Only vod and series keep a category, taken from the view model's current selection;
        // every other type starts with an empty one.
        categoryIdState.value = if (type == "vod" || type == "series") viewModel.selectedCategoryId.value else ""
        channelIdState.intValue = -1
        // The premium-only check runs before every other branch, so it overrides the normal live
        // flow.
        if (type == "live" && isLivePremiumOnly()) {
            openLiveInPremiumOnly()
        } else if (type == "custom_folders") {
            onNavigate("custom_folders", false)
        } else if (type == "premium_folders") {
            onNavigate("premium_folders", false)
        } else if (type == "live") {
            // The category is reset and a localized message is set before the saved-channel check,
            // so the message is present on both paths.
            categoryIdState.value = ""
            messageState.value = AppStrings.getLocalizedString(context, R.string.section_live_tv)
            // Only the background path uses this navigator, passing it into loadFirstLiveChannel.
            val navigateToLive = ContextNavigateAction(1, onNavigate, context)
            val lastId = PrefsHelper.getLastChannelId(context)
            val lastCat = PrefsHelper.getLastCategoryId(context)
            val resolvedCategory = if (lastId != -1) {
                PrefsHelper.resolveCategoryId(lastId, context, serverState.value.first, lastCat)
            } else null
            // Resuming needs both a saved id and a resolved category. Otherwise the channel stays
            // -1 and a channel is loaded in the background.
            if (lastId != -1 && resolvedCategory != null) {
                channelIdState.intValue = lastId
                channelNameState.value = PrefsHelper.getLastChannelName(context)
                channelLogoState.value = PrefsHelper.getLastChannelLogo(context)
                categoryIdState.value = resolvedCategory
                onNavigate(MainActivityContent.getLiveRoute(context), false)
            } else {
                scope.launch {
                    loadFirstLiveChannel(
                        context,
                        onNavigate,
                        navigateToLive,
                        serverState,
                        channelIdState,
                        channelNameState,
                        channelLogoState,
                        categoryIdState,
                    )
                }
            }
        } else if (type == "tools") {
            onNavigate("tools_hub", false)
        } else {
            // Any type not listed above, including vod and series, lands on categories.
            onNavigate("categories", false)
        }
    }
}
