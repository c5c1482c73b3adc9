/*
 * Shows the 24-hour time format toggle. The Boolean state drives the switch, and a remembered
 * ListenerHolderSettings receives toggles, following the same pattern as the other toggle items.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

internal class ShowClockToggleItem(private val context: Context, private val state: MutableState<Boolean>) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val title = AppStrings.composeString(R.string.time_format_24h)
        val icon = Icons.Filled.AccessTime
        val color = Color.Yellow
        val checked = state.value
        // The listener is keyed only on context and gets 8. Since the state it holds is fixed at
        // construction, keeping it across recompositions still points it at the same MutableState.
        showSettingsToggleCard(
            title = title,
            icon = icon,
            iconColor = color,
            checked = checked,
            onToggle = remember(context) { toggleHandler(ListenerHolderSettings(context = context, stateHolder = state, kind = 8)) }
        )
    }
}
