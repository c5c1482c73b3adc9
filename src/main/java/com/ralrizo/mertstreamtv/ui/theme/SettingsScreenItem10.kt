/*
 * Renders the continue-watching toggle row inside a lazy settings list. The switch position is
 * read from the shared Boolean state, and toggling is handed to a ListenerHolderSettings built
 * from the same context and state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

internal class SettingsScreenItem10(private val context: Context, private val state: MutableState<Boolean>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val title = AppStrings.composeString(R.string.enable_continue_watching)
        val description = AppStrings.composeString(R.string.enable_continue_watching_description)
        val icon = Icons.Filled.Bolt
        val color = goldColor
        val checked = state.value
        // Reading state.value during composition makes this row recompose when the state changes.
        // The listener is remembered under the context key, so it is rebuilt only when a different
        // context arrives, and it is passed 6 as its field argument.
        showSettingsToggleCard(
            title = title,
            icon = icon,
            iconColor = color,
            checked = checked,
            onToggle = remember(context) { toggleHandler(ListenerHolderSettings(context = context, stateHolder = state, kind = 6)) },
            description = description
        )
    }
}
