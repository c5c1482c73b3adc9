/*
 * Shows which view the app opens on, stored as a key in valueState, and lets the user change it
 * through a choice dialog. Labels here come from stringResource during composition. The dialog's
 * labels come from AppStrings.getLocalizedString, because its mapper runs outside composition. The
 * chosen key is written straight back to valueState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

class SettingsHomeItem(
    private val context: Context,
    private val valueState: MutableState<String>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Any key other than the three listed, for example "playlists", falls through to the
        // playlists label, so the card never shows a raw key.
        val openModeLabel = when (valueState.value) {
            "last_channel" -> stringResource(R.string.open_mode_last)
            "favorites" -> stringResource(R.string.open_mode_favs)
            "premium_folders" -> stringResource(R.string.open_mode_folders)
            else -> stringResource(R.string.open_mode_playlists)
        }
        SettingsChoiceCard(
            AppStrings.composeString(R.string.open_mode),
            Icons.Default.Home,
            getThemeColor(),
            openModeLabel,
            { showRadarChoiceDialog(R.string.open_mode, valueState.value, views_main_home.items_live,
                { key -> when(key) { "last_channel" -> AppStrings.getLocalizedString(context, R.string.open_mode_last); "favorites" -> AppStrings.getLocalizedString(context, R.string.open_mode_favs); "premium_folders" -> AppStrings.getLocalizedString(context, R.string.open_mode_folders); else -> AppStrings.getLocalizedString(context, R.string.open_mode_playlists) } }, 
                { v -> valueState.value = v }) }
        )
    }
}
