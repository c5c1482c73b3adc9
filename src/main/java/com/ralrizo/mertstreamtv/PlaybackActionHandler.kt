/*
 * Builds the play-button callback for an item whose details are already known. It stores id and
 * name, then uses the selected type to choose between the live route and the content detail
 * screen.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Dispatches the launch target based on the clicked metadata contents.
internal fun buildOnPlayButtonClick(
    id: Int,
    name: String,
    url: String,
    logo: String,
    category: String,
    channelIdState: MutableIntState,
    channelNameState: MutableState<String>,
    selectedTypeState: MutableState<String>,
    detailUrlState: MutableState<String>,
    detailLogoState: MutableState<String>,
    detailCategoryState: MutableState<String>,
    startPositionMsState: MutableState<String>,
    context: Context,
    onNavigate: (String, Boolean) -> Unit
): () -> Unit {
    return {
        channelIdState.intValue = id
        channelNameState.value = name
        if (selectedTypeState.value == "live") {
            // Live playback gets no resume offset, so the stored start position is reset to "0".
            // The non-live branch leaves the start position as it was.
            startPositionMsState.value = "0"
            onNavigate(MainActivityContent.getLiveRoute(context), false)
        } else {
            detailUrlState.value = url
            detailLogoState.value = logo
            detailCategoryState.value = category
            onNavigate("content_detail", false)
        }

    }
}
