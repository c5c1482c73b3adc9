/*
 * Builds a callback that opens a recent item by launching a coroutine on the supplied scope. The
 * coroutine passes the item's id, type, name, poster and category, plus every selection and detail
 * state, to kidsModeBranchContent. The callback returns right away, so state changes and
 * navigation happen after the click handler has finished. If the scope is cancelled before the
 * coroutine runs, that work is dropped.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Opens a recent item in a coroutine on the given scope.
internal fun buildOnRecentItemLaunch(
    context: Context,
    scope: CoroutineScope,
    viewModel: DashboardViewModel,
    onNavigate: (String, Boolean) -> Unit,
    selectedChannelNameState: MutableState<String>,
    selectedTypeState: MutableState<String>,
    selectedChannelIdState: MutableIntState,
    selectedPosterState: MutableState<String>,
    lastSourceState: MutableState<Triple<String, Any?, Any?>>,
    detailUrlState: MutableState<String>,
    detailLoadingState: MutableState<Boolean>,
    detailErrorState: MutableState<String?>,
    detailSelectedItemState: MutableState<Boolean>,
    detailFavoriteState: MutableState<Boolean>,
    detailCategoryState: MutableState<String>
): (RecentItem) -> Unit = { item ->
    scope.launch {
        // The item's fields are passed through unchanged. Unlike the live-channel handler, no id
        // parsing or category resolution happens at this point.
        kidsModeBranchContent(
            context = context,
            selectedTypeState = selectedTypeState,
            selectedChannelIdState = selectedChannelIdState,
            selectedChannelNameState = selectedChannelNameState,
            selectedPosterState = selectedPosterState,
            lastSourceState = lastSourceState,
            detailUrlState = detailUrlState,
            detailLoadingState = detailLoadingState,
            detailErrorState = detailErrorState,
            detailSelectedItemState = detailSelectedItemState,
            detailFavoriteState = detailFavoriteState,
            detailCategoryState = detailCategoryState,
            viewModel = viewModel,
            onNavigate = onNavigate,
            id = item.id,
            type = item.type,
            name = item.name,
            poster = item.poster,
            categoryId = item.categoryId
        )
    }
}
