/*
 * Renders an action card whose click checks valueState: true raises pickerState and false raises
 * flagState, so each click sets exactly one of the two.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class DownloadSettingsItem(
    private val valueState: androidx.compose.runtime.State<Boolean>,
    private val pickerState: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsActionCard(
            title = AppStrings.composeString(R.string.download_settings_subtitle),
            icon = Icons.Filled.CloudDownload,
            themeColor = themeColor,
            onClick = { if (valueState.value) pickerState.value = true else flagState.value = true },
        )
    }
}
