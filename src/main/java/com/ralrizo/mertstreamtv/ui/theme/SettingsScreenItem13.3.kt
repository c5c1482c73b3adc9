/*
 * Draws a toggle row with a fixed icon tint and no subtitle. Unlike its sibling rows, it takes no
 * state from the caller. It builds its own Boolean state from stored preferences, shows that state
 * in the card and passes the same state to a ListenerHolderSettings together with the context and
 * 24, so the switch and the handler share one state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ComposeHelpers
import unnamed.ListenerHolderSettings

internal class TraktScrobbleToggle(
    val context: Context
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope) {
        // Boolean state backed by the "scrobble_enabled" key of the "trakt_prefs" preferences
        val scrobbleEnabledState: MutableState<Boolean> = remember {
            ComposeHelpers.rememberPrefBoolean(context, "trakt_prefs", 0, "scrobble_enabled", true)
        }
        val title: String = AppStrings.invoke(R.string.isik85)
        val icon: ImageVector = Icons.Filled.Sync
        val iconTint: Color = Color(4293729316L)
        // Reading the value here ties recomposition to that state.
        val value: Boolean = scrobbleEnabledState.value
        val enabledState: MutableState<Boolean> = scrobbleEnabledState
        showSettingsToggleCard(
            title,
            icon,
            iconTint = iconTint,
            isChecked = value,
            onToggle = remember(context) {
                toggleHandler(ListenerHolderSettings(context, enabledState, 24))
            }
        )
    }
}
