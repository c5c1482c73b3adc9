/*
 * Draws a toggle card row with a title, a category icon and the accent tint, and no subtitle. It
 * is checked exactly when the caller's Boolean state is true. A ListenerHolderSettings handles
 * toggling and receives the context, that state and 23. The card and the handler therefore read
 * and act on the same state object.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

internal class GenresEntryToggle(
    val context: Context,
    val enabledState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope) {
        val title: String = AppStrings.invoke(R.string.isik63)
        val icon: ImageVector = Icons.Filled.Category
        val iconTint: Color = AccentColor
        // Snapshot read, so this composable re-runs when the state's value changes.
        val value: Boolean = enabledState.value
        val enabledState2: MutableState<Boolean> = enabledState
        showSettingsToggleCard(
            title,
            icon,
            iconTint = iconTint,
            isChecked = value,
            onToggle = remember(context) {
                // Keyed on context only, so recompositions do not build a new handler.
                toggleHandler(ListenerHolderSettings(context, enabledState2, 23))
            }
        )
    }
}
