/*
 * Shows the color setting as a choice row whose summary is PrefsHelper's label for the stored
 * string value. Clicks go to a remembered SettingsActionHandler built with the context, the shared
 * state and 22.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

class SettingsColorLabelItem(
    private val context: Context,
    private val selectedValueState: MutableState<String>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.settings_color_title),
            summary = PrefsHelper.getSubtitleColorLabel(context, selectedValueState.value),
            icon = Icons.Filled.ColorLens,
            iconColor = Color.White,
            onClick = remember(context) { SettingsActionHandler(context, selectedValueState, 22) }
        )
    }
}
