/*
 * Records a chosen stream's type, category and id/name into the shared UI states, then navigates.
 * A live stream goes to liveRoute(context), and any other type goes to content_detail.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class StreamSelectionHandler(
    private val onNavigate: (String, Boolean) -> Unit,
    private val typeState: MutableState<String?>,
    private val categoryIdState: MutableState<String?>,
    private val categoryNameState: MutableState<String?>,
    private val streamIdState: MutableIntState,
    private val streamNameState: MutableState<String?>,
    private val context: Context
) : (String, String, String, Int?, String) -> Unit { // type, catId, catName, streamId, streamName
    override fun invoke(type: String, catId: String, catName: String, streamId: Int?, streamName: String) {
        typeState.value = type
        categoryIdState.value = catId
        categoryNameState.value = catName
        // In both branches a null streamId is stored as -1, and the states are set before
        // onNavigate.
        when (type) {
            "live" -> { streamIdState.intValue = streamId ?: -1; streamNameState.value = streamName; onNavigate(MainActivityContent.getLiveRoute(context), false) }
            else -> { streamIdState.intValue = streamId ?: -1; streamNameState.value = streamName; onNavigate("content_detail", false) }
        }
    }
}
