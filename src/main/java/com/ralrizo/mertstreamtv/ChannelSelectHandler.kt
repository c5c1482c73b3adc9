/*
 * Builds a callback that stores the chosen channel id and navigates to the live route, leaving
 * other selection state untouched. The name argument is ignored.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState

// Selects the chosen channel and opens the live screen.
internal fun buildOnChannelSelect(
    onNavigate: (String, Boolean) -> Unit,
    channelIdState: MutableIntState,
    context: Context
): (Int, String) -> Unit {
    return { id, _ ->
        channelIdState.intValue = id
        onNavigate(MainActivityContent.getLiveRoute(context), false)

    }
}
