/*
 * Renders one settings row as an action card whose click only raises the shared dialogState flag
 * to true; the card never lowers it, so whoever owns that state must reset it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class BackupSettingsItem(private val dialogState: MutableState<Boolean>) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsActionCard(
            title = AppStrings.composeString(R.string.backup_settings_title),
            icon = Icons.Filled.Backup,
            themeColor = themeColor,
            onClick = { dialogState.value = true },
        )
    }
}
