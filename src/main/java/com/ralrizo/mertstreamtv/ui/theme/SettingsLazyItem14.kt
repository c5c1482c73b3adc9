/*
 * Shows a choice card whose value text is PrefsHelper.getSubtitlePositionLabel applied to the context and
 * the String held in state. Reading state.value here makes the card recompose whenever that value
 * changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VerticalAlignBottom
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

internal class SettingsLazyItem14(
    val context: Context,
    val state: MutableState<String>
) {
    @Composable
    operator fun invoke(LazyColumn: LazyItemScope) {
        // The SettingsActionHandler with code 25 is remembered with context as its only key, so it
        // survives recomposition and is rebuilt only when context changes.
        SettingsChoiceCard(
            AppStrings.getComposeString(R.string.subtitle_position_choice),
            Icons.Default.VerticalAlignBottom,
            Color.Yellow,
            PrefsHelper.getSubtitlePositionLabel(this.context, this.state.value),
            remember(this.context) { SettingsActionHandler(this.context, this.state, 25) }
        )
    }
}
