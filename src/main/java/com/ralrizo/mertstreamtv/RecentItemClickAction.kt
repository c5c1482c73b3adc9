/*
 * Opens a recent item by copying its fields into shared state and branching on its type. Live
 * items get their category resolved through PrefsHelper and then open either the in-app live route
 * or an external player. Every other type opens content_detail with the detail data cleared.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.RecentItem

/**
 * Opens a recently watched item: live channels start playing, other items open the detail screen.
 */
class RecentItemClickAction(
    private val context: Context,
    private val onNavigate: (String, Boolean) -> Unit,
    private val selectedType: MutableState<String>,
    private val itemIdState: MutableIntState,
    private val itemNameState: MutableState<String>,
    private val itemPosterState: MutableState<String?>,
    private val categoryIdState: MutableState<String>,
    private val serverState: MutableState<Triple<String, String, String>>,
    private val detailPosterState: MutableState<String?>,
    private val detailInfoState: MutableState<Any?>,
    private val detailListState: MutableState<Any?>,
) : (RecentItem) -> Unit {
    override fun invoke(item: RecentItem) {
        selectedType.value = item.type
        // A non-numeric id becomes -1, which also skips category resolution below.
        itemIdState.intValue = item.id.toIntOrNull() ?: -1
        itemNameState.value = item.name
        itemPosterState.value = item.poster
        categoryIdState.value = item.categoryId ?: ""
        if (item.type == "live") {
            val cId = item.id.toIntOrNull() ?: -1
            val resolvedCatId = if (cId != -1) PrefsHelper.resolveCategoryId(cId, context, serverState.value.first, item.categoryId ?: "") else null
            // When resolution yields null, this falls back to the item's own category and then to
            // an empty string.
            categoryIdState.value = resolvedCatId ?: (item.categoryId ?: "")
            val livePlayer = PrefsHelper.getLivePlayer(context)
            if (livePlayer == "ExoPlayer") {
                onNavigate(MainActivityContent.getLiveRoute(context), false)
            } else {
                // Built from the server triple and the raw id string, so it works even when the id
                // failed to parse as an integer.
                val streamUrl = "${serverState.value.first.removeSuffix("/")}/live/${serverState.value.second}/${serverState.value.third}/${item.id}.${PrefsHelper.getLiveStreamExtension()}"
                PlayerIntentHelper.openWithExternalPlayer(context, streamUrl, item.name, livePlayer)
            }
        } else {
            detailPosterState.value = item.poster
            // Cleared so the detail screen starts without info or a list left from a previously
            // opened item.
            detailInfoState.value = null
            detailListState.value = null
            onNavigate("content_detail", false)
        }
    }
}
