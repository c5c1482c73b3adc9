/*
 * Renders a settings action card with its own title and icon, whose click sets the shared
 * dialogState to true and never sets it back to false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SettingsBackupRestore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class RestoreSettingsItem(private val dialogState: MutableState<Boolean>) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsActionCard(
            title = AppStrings.composeString(R.string.restore_settings_title),
            icon = Icons.Filled.SettingsBackupRestore,
            themeColor = Color.Green,
            onClick = { dialogState.value = true },
        )
    }
}
