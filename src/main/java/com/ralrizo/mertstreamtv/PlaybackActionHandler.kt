/*
 * Builds the play-button callback for an item whose details are already known. It stores id and
 * name, then uses the selected type to choose between the live route and the content detail
 * screen. PlaybackActionHandler is that callback; unnamed.PlaylistItemCreator builds it in the
 * same argument order.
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
): () -> Unit = PlaybackActionHandler(
    id, name, onNavigate, url, logo, category, channelIdState, channelNameState, selectedTypeState,
    detailUrlState, context, detailLogoState, detailCategoryState, startPositionMsState
)

/** The holders come typed as their callers keep them (PlaylistItemCreator's hold Any?); each takes the value it is named for. */
@Suppress("UNCHECKED_CAST")
class PlaybackActionHandler(
    private val id: Int,
    private val name: String,
    private val onNavigate: Function2<*, *, *>,
    private val url: String?,
    private val logo: String?,
    private val category: String?,
    private val channelIdState: MutableIntState,
    private val channelNameState: MutableState<*>,
    private val selectedTypeState: MutableState<*>,
    private val detailUrlState: MutableState<*>,
    private val context: Context,
    private val detailLogoState: MutableState<*>,
    private val detailCategoryState: MutableState<*>,
    private val startPositionMsState: MutableState<*>
) : () -> Unit {
    override fun invoke() {
        val navigate = onNavigate as (String, Boolean) -> Unit
        channelIdState.intValue = id
        (channelNameState as MutableState<Any?>).value = name
        if (selectedTypeState.value == "live") {
            // Live playback gets no resume offset, so the stored start position is reset to "0".
            // The non-live branch leaves the start position as it was.
            (startPositionMsState as MutableState<Any?>).value = "0"
            navigate(MainActivityContent.getLiveRoute(context), false)
        } else {
            (detailUrlState as MutableState<Any?>).value = url
            (detailLogoState as MutableState<Any?>).value = logo
            (detailCategoryState as MutableState<Any?>).value = category
            navigate("content_detail", false)
        }
    }
}
