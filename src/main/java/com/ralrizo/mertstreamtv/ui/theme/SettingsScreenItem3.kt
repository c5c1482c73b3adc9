/*
 * Renders the poster rows toggle. It reads the switch position from the Boolean state and hands
 * toggles to a ListenerHolderSettings built with that state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

internal class SimpleHomeToggleItem(private val context: Context, private val state: MutableState<Boolean>) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val title = AppStrings.composeString(R.string.show_poster_rows)
        val icon = Icons.Filled.Home
        val color = themeColor
        val checked = state.value
        // Unlike the continue-watching toggle, no description argument is given, so
        // showSettingsToggleCard falls back to its default for it. The listener is remembered per
        // context and given 7.
        showSettingsToggleCard(
            title = title,
            icon = icon,
            iconColor = color,
            checked = checked,
            onToggle = remember(context) { toggleHandler(ListenerHolderSettings(context = context, stateHolder = state, kind = 7)) }
        )
    }
}
