/*
 * Shows the background setting as a choice row. PrefsHelper turns the stored string into the
 * summary label, and clicks go to a remembered SettingsActionHandler made from the context, the
 * shared state and 23.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatColorFill
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

class SettingsBackgroundLabelItem(
    private val context: Context,
    private val selectedValueState: MutableState<String>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.settings_background_title),
            summary = PrefsHelper.getSubtitleBackgroundLabel(context, selectedValueState.value),
            icon = Icons.Filled.FormatColorFill,
            iconColor = Color.LightGray,
            onClick = remember(context) { SettingsActionHandler(context, selectedValueState, 23) }
        )
    }
}
