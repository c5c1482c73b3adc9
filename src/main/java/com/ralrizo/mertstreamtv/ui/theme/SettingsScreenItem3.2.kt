/*
 * Draws a toggle card row with an aspect-ratio icon and a resource title and subtitle. It shows a
 * caller-owned Boolean state and routes toggles to a ListenerHolderSettings that gets the context,
 * that state and 26. It has the same shape as the neighbouring aspect-ratio row and differs only
 * in its strings, its state and this value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

internal class SettingsScreenItem3(
    val context: Context,
    val enabledState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope) {
        val title: String = AppStrings.invoke(R.string.isik83)
        val icon: ImageVector = Icons.Filled.AspectRatio
        val halfTransparent: Color = Color.Magenta
        // Read during composition, so a change to the state recomposes this row.
        val value: Boolean = enabledState.value
        val enabledState2: MutableState<Boolean> = enabledState
        showSettingsToggleCard(
            title,
            icon,
            iconTint = halfTransparent,
            isChecked = value,
            onToggle = remember(context) {
                toggleHandler(ListenerHolderSettings(context, enabledState2, 26))
            }, subtitle = AppStrings.invoke(R.string.isik82))
    }
}
