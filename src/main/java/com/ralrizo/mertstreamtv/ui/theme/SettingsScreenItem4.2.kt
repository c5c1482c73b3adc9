/*
 * Draws a toggle card row with a speed icon, a resource title and a subtitle. Its checked state is
 * read from a caller-owned Boolean state. Toggling is handled by a ListenerHolderSettings given
 * the context, that state and 27, so the displayed value and the handler refer to the same state
 * object.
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

internal class SettingsScreenItem4(
    val context: Context,
    val enabledState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope) {
        val title: String = AppStrings.invoke(R.string.isik61)
        val icon: ImageVector = Icons.Filled.Speed
        val iconTint: Color = Color.Yellow
        // This snapshot read makes the card recompose when the state's value changes.
        val value: Boolean = enabledState.value
        val enabledState2: MutableState<Boolean> = enabledState
        showSettingsToggleCard(
            title,
            icon,
            iconTint = iconTint,
            isChecked = value,
            onToggle = remember(context) {
                toggleHandler(ListenerHolderSettings(context, enabledState2, 27))
            }, subtitle = AppStrings.invoke(R.string.isik60))
    }
}
