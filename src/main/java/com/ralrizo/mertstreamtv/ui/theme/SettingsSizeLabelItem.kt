/*
 * Shows the font size setting as a choice row with PrefsHelper's label for the stored string as
 * its summary. A remembered SettingsActionHandler, made from the context, the shared state and 24,
 * is the click handler.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TextFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

class SettingsSizeLabelItem(
    private val context: Context,
    private val selectedValueState: MutableState<String>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.settings_font_size_title),
            summary = PrefsHelper.getSubtitleSizeLabel(context, selectedValueState.value),
            icon = Icons.Filled.TextFormat,
            iconColor = Color.Cyan,
            onClick = remember(context) { SettingsActionHandler(context, selectedValueState, 24) }
        )
    }
}
