/*
 * Draws one settings row as a toggle card with a title, icon and accent tint, and no subtitle. The
 * switch shows a caller-owned Boolean state. Toggling goes through a ListenerHolderSettings built
 * from the context, that same state and the value 22, so the caller and the handler share one
 * state object.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

internal class RecentlyAddedToggleItem(
    val context: Context,
    val enabledState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope) {
        val title: String = AppStrings.invoke(R.string.isik24)
        val icon: ImageVector = Icons.Filled.NewReleases
        val iconTint: Color = AccentColor
        // Read inside composition, so a change to the state redraws the switch.
        val value: Boolean = enabledState.value
        val enabledState2: MutableState<Boolean> = enabledState
        showSettingsToggleCard(
            title,
            icon,
            iconTint = iconTint,
            isChecked = value,
            onToggle = remember(context) {
                // Remembered per context, so the same handler instance is kept until the context
                // changes.
                toggleHandler(ListenerHolderSettings(context, enabledState2, 22))
            }
        )
    }
}
