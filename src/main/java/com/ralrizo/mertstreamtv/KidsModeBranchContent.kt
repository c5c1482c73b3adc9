/*
 * Opens one recent item of the dashboard: selects it, then plays a live channel (in the app or in
 * the external player chosen in the settings) or fills the detail states and opens the content
 * detail screen.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel

internal suspend fun kidsModeBranchContent(
    context: Context,
    selectedTypeState: MutableState<String>,
    selectedChannelIdState: MutableIntState,
    selectedChannelNameState: MutableState<String>,
    selectedPosterState: MutableState<String>,
    lastSourceState: MutableState<Triple<String, Any?, Any?>>,
    detailUrlState: MutableState<String>,
    detailLoadingState: MutableState<Boolean>,
    detailErrorState: MutableState<String?>,
    detailSelectedItemState: MutableState<Boolean>,
    detailFavoriteState: MutableState<Boolean>,
    detailCategoryState: MutableState<String>,
    viewModel: DashboardViewModel,
    onNavigate: (String, Boolean) -> Unit,
    id: String,
    type: String,
    name: String,
    poster: String,
    categoryId: String?
) {
    selectedTypeState.value = type
    // A non-numeric id becomes 0, as in the folder recent-item handler.
    selectedChannelIdState.intValue = id.toIntOrNull() ?: 0
    selectedChannelNameState.value = name
    selectedPosterState.value = poster
    if (type == "live") {
        playLiveItem(context, lastSourceState.value, id, name, onNavigate)
    } else {
        detailUrlState.value = ""
        detailLoadingState.value = false
        detailErrorState.value = null
        detailSelectedItemState.value = true
        detailFavoriteState.value = PrefsHelper.isFavorite(context, id)
        detailCategoryState.value = categoryId ?: ""
        onNavigate("content_detail", false)
    }
}
