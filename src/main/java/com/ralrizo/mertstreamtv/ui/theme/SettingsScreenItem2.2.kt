/*
 * Draws a toggle card row with an aspect-ratio icon, a title and a subtitle, both taken from
 * string resources. The switch reflects a caller-owned Boolean state. A ListenerHolderSettings
 * built from the context, that state and 25 handles toggling. The card and the handler share one
 * state object owned by the caller.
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

internal class AfrToggleItem(
    val context: Context,
    val enabledState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope) {
        val title: String = AppStrings.invoke(R.string.isik39)
        val icon: ImageVector = Icons.Filled.AspectRatio
        val halfTransparent: Color = Color.Magenta
        // Reading the state in composition makes the switch follow its value.
        val value: Boolean = enabledState.value
        val enabledState2: MutableState<Boolean> = enabledState
        showSettingsToggleCard(
            title,
            icon,
            iconTint = halfTransparent,
            isChecked = value,
            onToggle = remember(context) {
                toggleHandler(ListenerHolderSettings(context, enabledState2, 25))
            }, subtitle = AppStrings.invoke(R.string.isik38))
    }
}
