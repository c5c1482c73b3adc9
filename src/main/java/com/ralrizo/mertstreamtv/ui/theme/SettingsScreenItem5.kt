/*
 * Draws a toggle card row with a speed icon and a resource title but no subtitle. The switch
 * mirrors a caller-owned Boolean state. Toggling goes through a ListenerHolderSettings built from
 * the context, that state and 28, and the row uses its own tint instead of the accent colour.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

internal class SettingsScreenItem5(
    val context: Context,
    val enabledState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope) {
        val title: String = AppStrings.invoke(R.string.isik68)
        val icon: ImageVector = Icons.Filled.Speed
        val iconTint: Color = Color.Green
        // The value is read in composition, so the switch updates when the state changes.
        val value: Boolean = enabledState.value
        val enabledState2: MutableState<Boolean> = enabledState
        showSettingsToggleCard(
            title,
            icon,
            iconTint = iconTint,
            isChecked = value,
            onToggle = remember(context) {
                toggleHandler(ListenerHolderSettings(context, enabledState2, 28))
            }
        )
    }
}
