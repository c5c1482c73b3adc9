/*
 * Draws a toggle card row with a movie icon and no subtitle. Its title is indented with leading
 * spaces and a "↳" arrow before the localized text. The switch follows a caller-owned Boolean
 * state, and toggles go to a ListenerHolderSettings given the context, that state and 29.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

internal class SettingsScreenItem6(
    val context: Context,
    val enabledState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope) {
        // Example: if isik67 resolves to "X", the title becomes "   ↳ X", with three spaces before
        // the arrow.
        val title: String = "   ↳ ${AppStrings.invoke(R.string.isik67)}"
        val icon: ImageVector = Icons.Filled.Movie
        val tertiarySelector: Color = Color.Cyan
        val value: Boolean = enabledState.value
        val enabledState2: MutableState<Boolean> = enabledState
        showSettingsToggleCard(
            title, icon,
            iconTint = tertiarySelector,
            isChecked = value,
            onToggle = remember(context) {
                toggleHandler(ListenerHolderSettings(context, enabledState2, 29))
            }
        )
    }
}
