/*
 * Renders an action card that routes its click by valueState: when it is true the click raises
 * pickerState, otherwise it raises flagState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class UploadSettingsItem(
    private val valueState: androidx.compose.runtime.State<Boolean>,
    private val pickerState: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsActionCard(
            title = AppStrings.composeString(R.string.upload_settings_subtitle),
            icon = Icons.Filled.CloudUpload,
            themeColor = themeColor,
            onClick = { if (valueState.value) pickerState.value = true else flagState.value = true },
        )
    }
}
