/*
 * Draws one settings row as a toggle card with a title, subtitle, icon and accent tint. Its
 * checked state mirrors a Boolean state owned by the caller. Its toggle handler is a
 * ToggleCallback built from the context, that Boolean state, a click counter state and the value
 * 16.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ToggleCallback

internal class AppInfoToggleItem(
    val context: Context,
    val clickCounterState: MutableIntState,
    val enabledState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope) {
        val title: String = AppStrings.invoke(R.string.isik71)
        val icon: ImageVector = Icons.Filled.Info
        val iconTint: Color = AccentColor
        // Reading the value during composition makes the card recompose whenever the Boolean state
        // changes.
        val value: Boolean = enabledState.value
        val enabledState2: MutableState<Boolean> = enabledState
        val clickCounterState2: MutableIntState = clickCounterState
        showSettingsToggleCard(
            title,
            icon,
            iconTint = iconTint,
            isChecked = value,
            onToggle = remember(context) {
                // Cached with the context as its only key, so every recomposition reuses one
                // callback that holds the state objects seen first.
                ToggleCallback(context, enabledState2, clickCounterState2, 16)
            }, subtitle = AppStrings.invoke(R.string.isik72))
    }
}
